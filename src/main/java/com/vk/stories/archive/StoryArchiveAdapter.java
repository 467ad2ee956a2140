/*
 * Shows the archive's shared data set as padded TextViews. Each item gives its view type: 0 is the
 * header, 1 is a story. The header's hint text is set when its view is created, because binding
 * skips anything that is not a story item. A story row shows its time, with the day and month-year
 * line above it when it is the day's first story. Tapping a story row passes that item to the
 * click callback.
 */
package com.vk.stories.archive;

import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.R;
import com.vk.common.items.RecyclerItem;
import com.vk.core.util.Screen;
import com.vk.lists.ListDataSet;
import com.vk.lists.SimpleAdapter;
import com.vk.stories.archive.items.StoryArchiveItem;

import java.util.function.Consumer;

/** The archive rows: the header (view type 0) and one row a story (1), labelled with its day when it is the day's first. */
public class StoryArchiveAdapter extends SimpleAdapter<RecyclerItem, RecyclerView.ViewHolder> {
    private final Consumer<StoryArchiveItem> onClick;

    public StoryArchiveAdapter(ListDataSet<RecyclerItem> dataSet, Consumer<StoryArchiveItem> onClick) {
        super(dataSet);
        this.onClick = onClick;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 and 1 are supported; any other type fails at once.
        if (viewType != 0 && viewType != 1) {
            throw new IllegalStateException("Unsupported viewType in StoryArchiveAdapter = " + viewType);
        }
        TextView view = new TextView(parent.getContext());
        view.setPadding(Screen.dp(16), Screen.dp(8), Screen.dp(16), Screen.dp(8));
        if (viewType == 0) {
            // The header never changes, so its text is set only here.
            view.setText(R.string.story_archive_hint);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are not story items, so binding leaves their creation-time text as it is.
        if (!(getItemAt(position) instanceof StoryArchiveItem)) {
            return;
        }
        StoryArchiveItem item = (StoryArchiveItem) getItemAt(position);
        // The time uses the 24-hour pattern "HH:mm", e.g. 09:05.
        String time = DateFormat.format("HH:mm", item.getStory().date).toString();
        ((TextView) holder.itemView).setText(item.isFirst() ? item.getDayOfMonth() + " " + item.getMonthYear() + "\n" + time : time);
        // The listener is set again on each bind, so a reused view always reports its current
        // item.
        holder.itemView.setOnClickListener(v -> onClick.accept(item));
    }
}
