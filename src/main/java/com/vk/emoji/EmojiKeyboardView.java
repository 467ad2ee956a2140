/*
 * Shows a scrollable grid of emoji grouped under full-width titles, with a FastScroller drawn over
 * its right edge. The constructor flattens the category table into one item list and records where
 * the titles sit. The span lookup and the adapter read those positions to size and style rows. A
 * tap on an emoji cell passes its text to the current listener.
 */
package com.vk.emoji;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dalsaza.lite.R;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A grid of emoji under category headers; a tap hands the emoji to the listener. */
public class EmojiKeyboardView extends FrameLayout {
    private static final int COLUMNS = 8;
    /**
     * Each row holds a string resource for the title, then the inclusive first and last code
     * point.
     */
    private static final int[][] CATEGORIES = {{R.string.emoji_category_people, 0x1F600, 0x1F64F}, {R.string.emoji_category_nature, 0x1F400, 0x1F43C}};
    private final RecyclerView list;
    private final FastScroller fastScroller;
    private final List<String> items = new ArrayList<>();
    private final Set<Integer> headers = new HashSet<>();
    private Typeface headersTypeface = Typeface.DEFAULT_BOLD;
    private EmojiKeyboardListener listener = EmojiKeyboardListener.EMPTY;

    public EmojiKeyboardView(Context context) {
        super(context);
        for (int[] c : CATEGORIES) {
            // A title's position is the list size before it is added. With these two categories
            // the first title sits at 0, its 80 emoji at 1 to 80, and the second title at 81.
            headers.add(items.size());
            items.add(context.getString(c[0]));
            for (int cp = c[1]; cp <= c[2]; cp++) {
                // toChars turns each code point into UTF-16 chars, here a surrogate pair, since
                // every code point in the table lies above U+FFFF.
                items.add(new String(Character.toChars(cp)));
            }
        }
        list = new RecyclerView(context);
        GridLayoutManager layout = new GridLayoutManager(context, COLUMNS);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A title spans all COLUMNS cells so it takes a whole row, while each emoji takes
                // one cell.
                return headers.contains(position) ? COLUMNS : 1;
            }
        });
        list.setLayoutManager(layout);
        list.setAdapter(new Adapter());
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fastScroller = new FastScroller(context);
        fastScroller.attach(list);
        // Added after the list, so the FrameLayout draws the scroller on top of it.
        addView(fastScroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHeadersTypeface(Typeface typeface) {
        // Only titles bound after this call use the new typeface; refresh rebinds the visible
        // ones.
        headersTypeface = typeface;
    }

    public void setEmojiKeyboardListener(@NonNull EmojiKeyboardListener listener) {
        // The EMPTY default means a tap before any listener is set needs no null check.
        this.listener = listener;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        if (scrollListener != null) {
            // Adds rather than replaces, so earlier scroll listeners keep working; null is
            // ignored.
            list.addOnScrollListener(scrollListener);
        }
    }

    public void setFastScrollBarColor(int color) {
        fastScroller.setBarColor(color);
    }

    public void setFastScrollHandleColor(int color) {
        fastScroller.setHandleColor(color);
    }

    public void setFastScrollerOffsets(int top, int bottom) {
        fastScroller.setTopOffset(top);
        fastScroller.setOffset(bottom);
    }

    public FastScroller getFastScroller() {
        return fastScroller;
    }

    public void refresh() {
        list.getAdapter().notifyDataSetChanged();
    }

    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Type 1 is a title and 0 an emoji. Distinct types keep RecyclerView from reusing a
            // title's view, with its typeface, for an emoji.
            return headers.contains(position) ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView v = new TextView(parent.getContext());
            v.setGravity(viewType == 0 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            v.setTextSize(viewType == 0 ? 28 : 14);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewType == 0) {
                // Only emoji cells are clickable. The lambda reads the listener field at tap time,
                // so a listener set later still gets the taps.
                v.setOnClickListener(view -> listener.onEmojiSelected(((TextView) view).getText().toString()));
            }
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView v = (TextView) holder.itemView;
            v.setText(items.get(position));
            if (getItemViewType(position) == 1) {
                v.setTypeface(headersTypeface);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
