/*
 * Shows a board topic's comments in a paged list, with a text box and send button below it, and
 * lets the author of a comment edit it by a long press. Pages are fetched in h with
 * BoardGetComments, which also fills commentIds so each list position maps to its comment id and
 * author id. Sending goes through BoardAddComment. For a topic that does not exist yet (topic_id
 * -1), the first successful send stores the new topic id in the arguments and sets the activity
 * result. A closed topic shows no input bar unless the arguments mark the user as admin.
 */
package com.dalsaza.lite.fragments.o2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.R;
import com.dalsaza.lite.api.SimpleCallback;
import com.dalsaza.lite.auth.VKAccountManager;
import com.dalsaza.lite.general.fragments.VKRecyclerFragment;
import com.dalsaza.lite.ui.holder.RecyclerHolder;
import com.vk.api.board.BoardAddComment;
import com.vk.api.board.BoardGetComments;
import com.vk.dto.common.data.VKList;
import com.vk.navigation.Navigator;
import com.vk.newsfeed.posting.PostingFragment;

import java.util.ArrayList;
import java.util.List;

import me.grishka.appkit.views.UsableRecyclerView;

/** The comments of a board topic, with a box to write one; topic id -1 opens a new topic by its first comment. */
public class BoardTopicViewFragment extends VKRecyclerFragment<String> {
    /**
     * Each row inflates detail_header and binds the comment text into it, so that layout's root
     * must be a TextView or the cast in onBind fails.
     */
    private final UsableRecyclerView.d<RecyclerHolder<String>> adapter = new UsableRecyclerView.d<RecyclerHolder<String>>() {
        @Override
        public RecyclerHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerHolder<String>(R.layout.detail_header, parent) {
                @Override
                public void onBind(String text) {
                    ((TextView) itemView).setText(text);
                }
            };
        }

        @Override
        public void onBindViewHolder(RecyclerHolder<String> holder, int position) {
            holder.bind(g0.get(position));
            // The long-press listener reads getAdapterPosition at press time, not the position it
            // was bound at, so it stays correct after rows shift. That value can be -1
            // (RecyclerView.NO_POSITION), which editComment rejects.
            holder.itemView.setOnLongClickListener(v -> editComment(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return g0.size();
        }
    };

    /**
     * Request code that ties the editor's result back to this fragment in onActivityResult.
     */
    private static final int REQUEST_EDIT = 2;
    /** {comment id, author id} of each comment shown. */
    private final List<int[]> commentIds = new ArrayList<>();

    public BoardTopicViewFragment() {
        super(50);
    }

    private int topicId() {
        return getArguments().getInt("topic_id");
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setTitle(getArguments().getString("title"));
        if (topicId() == -1) P3(); else W4();
    }

    @Override
    protected void h(int offset, int count) {
        // Group and topic are read from the arguments on every call, so after the first send on a
        // new topic, later pages use the stored new topic id.
        BoardGetComments request = new BoardGetComments(getArguments().getInt("group_id"), topicId(), offset, count);
        T = request.withCallback(new SimpleCallback<VKList<String>>(this) {
            @Override
            public void onSuccess(VKList<String> page) {
                // Offset 0 starts the list again, so the ids are cleared first. Without this, a
                // reload would append a second set of ids and positions would no longer line up
                // with commentIds.
                if (offset == 0) commentIds.clear();
                commentIds.addAll(request.ids);
                // More pages remain while the rows loaded so far are fewer than the total. For
                // example, offset 50 with a page of 50 and total 120 gives 100 < 120, which is
                // true; offset 100 with a page of 20 gives 120 < 120, which is false.
                e(page, offset + page.size() < page.total);
                // The scroll runs after every loaded page while scroll_to_end is set, and only
                // once Z exists.
                if (getArguments().getBoolean("scroll_to_end") && Z != null) Z.scrollToPosition(g0.size() - 1);
            }
        }).execute();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Width -1 (MATCH_PARENT), height 0 and weight 1 let the list take all the height left
        // above the input bar.
        layout.addView(super.a(inflater, layout, savedInstanceState), new LinearLayout.LayoutParams(-1, 0, 1));
        // A closed topic gets no input bar unless the admin flag is also set, so only the list is
        // returned.
        if (getArguments().getBoolean("closed") && !getArguments().getBoolean("admin")) return layout;
        LinearLayout bar = new LinearLayout(inflater.getContext());
        EditText input = new EditText(inflater.getContext());
        Button send = new Button(inflater.getContext());
        send.setText(R.string.ok);
        send.setOnClickListener(v -> send(input));
        bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(send);
        layout.addView(bar);
        return layout;
    }

    /** A long press on one's own comment opens it in the comment editor; the list reloads once it is saved. */
    private boolean editComment(int position) {
        // Refuses positions out of range (including -1 from a detached row) and comments whose
        // author id is not the signed-in user's. Returning false leaves the long press unconsumed.
        if (position < 0 || position >= commentIds.size() || commentIds.get(position)[1] != VKAccountManager.getCurrent().getUid()) {
            return false;
        }
        new PostingFragment.Builder(BoardTopicEditCommentFragment.class)
                .editBoardComment(getArguments().getInt("group_id"), topicId(), commentIds.get(position)[0], g0.get(position))
                .openFromFragment(this, REQUEST_EDIT);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved edit (RESULT_OK) under this request code triggers W4; a cancelled editor
        // changes nothing.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            W4();
        }
    }

    private void send(EditText input) {
        String text = input.getText().toString().trim();
        // Blank or whitespace-only text is never sent.
        if (text.isEmpty()) return;
        String title = getArguments().getString("title");
        new BoardAddComment(getArguments().getInt("group_id"), topicId(), title, text).withCallback(new SimpleCallback<Integer>(this) {
            @Override
            public void onSuccess(Integer id) {
                // The box is cleared only on success, so text from a failed send stays for another
                // try.
                input.setText("");
                if (topicId() == -1) {
                    // The new topic's id replaces -1 in the arguments, so topicId, h and later
                    // sends all address the created topic. The result intent hands the id and
                    // title to the caller.
                    getArguments().putInt("topic_id", id);
                    requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("id", id).putExtra("title", title));
                }
                W4();
            }
        }).withContext(getActivity()).execute();
    }

    public static class BoardTopicViewNavigator extends Navigator {
        public BoardTopicViewNavigator(int topicId, int gid, String title) {
            super(BoardTopicViewFragment.class);
            args.putInt("topic_id", topicId);
            args.putInt("group_id", gid);
            args.putString("title", title);
        }

        public BoardTopicViewNavigator setAdmin(boolean admin) {
            args.putBoolean("admin", admin);
            return this;
        }

        public BoardTopicViewNavigator setClosed(boolean closed) {
            args.putBoolean("closed", closed);
            return this;
        }

        /** Shows the end of the topic's numComments comments once loaded. */
        public BoardTopicViewNavigator setScrollToEnd(boolean scrollToEnd, int numComments) {
            // The flag is stored as true only when it was asked for and the topic has at least one
            // comment; for example, (true, 0) stores false.
            args.putBoolean("scroll_to_end", scrollToEnd && numComments > 0);
            return this;
        }
    }
}
