/*
 * Flattens feed entries into rows and binds each row as a plain TextView. setEntries and
 * addEntries both go through toItems and then replace or append the adapter's items. Each Item
 * keeps its view type together with its entry, so getItemViewType and onBindViewHolder read both
 * back by position.
 */
package com.vk.newsfeed.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.dto.newsfeed.Owner;
import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vk.dto.newsfeed.entries.Post;
import com.vk.lists.SimpleAdapter;
import com.vk.wall.post.PostViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed entries shown as display items: each post is a header row (view type 0, the author) and,
 * when it has text, a text row (view type 1). A tap on either opens the post's screen.
 */
public class PostDisplayItemsAdapter extends SimpleAdapter<PostDisplayItemsAdapter.Item, RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_TEXT = 1;

    public static final class Item {
        public final int type;
        public final NewsEntry entry;

        Item(int type, NewsEntry entry) {
            this.type = type;
            this.entry = entry;
        }
    }

    public void setEntries(List<? extends NewsEntry> entries) {
        setItems(toItems(entries));
    }

    public void addEntries(List<? extends NewsEntry> entries) {
        addItems(toItems(entries));
    }

    /**
     * For example, a post with text, a post with empty text and a non-post entry give four items:
     * header and text, then header, then header.
     */
    private static List<Item> toItems(List<? extends NewsEntry> entries) {
        List<Item> items = new ArrayList<>();
        for (NewsEntry e : entries) {
            items.add(new Item(TYPE_HEADER, e));
            // Only a Post with non-null, non-empty text gets a text row, and every other entry
            // gets a header alone.
            if (e instanceof Post && ((Post) e).text != null && !((Post) e).text.isEmpty()) {
                items.add(new Item(TYPE_TEXT, e));
            }
        }
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types get the same TextView holder, and the type only decides which text is
        // bound.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = getItemAt(position);
        String text = "";
        if (item.entry instanceof Post) {
            Post post = (Post) item.entry;
            Owner author = post.getAuthor() != null ? post.getAuthor() : post.owner;
            // A header shows the author's name, falling back to the owner's name, and then to
            // fromId as digits. A text row shows the post text. Entries that are not posts keep
            // the empty string.
            text = item.type == TYPE_HEADER ? (author != null ? author.name : String.valueOf(post.fromId)) : post.text;
            // a tap on the post opens it with its comments
            holder.itemView.setOnClickListener(v -> new PostViewFragment.Builder(post.getOwnerId(), post.postId).open(v.getContext()));
        }
        ((TextView) holder.itemView).setText(text);
    }
}
