// Stand-in for SuperSLiM's LayoutManager (no registry serves it): a vertical list of sections, each row full width (headers) or a grid row of its section's items.
package com.tonicartos.superslim;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LayoutManager extends RecyclerView.LayoutManager {
    private int scroll;
    private int contentHeight;

    public LayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new GridSLM.a(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return GridSLM.a.a(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        fill(recycler, state);
        int max = Math.max(0, contentHeight - visibleHeight());
        if (scroll > max) {
            scroll = max;
            detachAndScrapAttachedViews(recycler);
            fill(recycler, state);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int to = Math.max(0, Math.min(scroll + dy, contentHeight - visibleHeight()));
        int used = to - scroll;
        scroll = to;
        detachAndScrapAttachedViews(recycler);
        fill(recycler, state);
        return used;
    }

    @Override
    public void scrollToPosition(int position) {
        // The position is ignored and the list goes back to its top, while SuperSLiM's
        // LayoutManager scrolls until the view at that position is shown.
        scroll = 0;
        requestLayout();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scroll;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return visibleHeight();
    }

    /** Measures every row from the top; adds the rows that are on screen and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int count = state.getItemCount();
        int y = 0;
        int pos = 0;
        while (pos < count) {
            View first = recycler.getViewForPosition(pos);
            LayoutParams lp = (LayoutParams) first.getLayoutParams();
            List<View> row = new ArrayList<>();
            row.add(first);
            int columns = 1;
            // A header always takes a full row of its own here, whatever its b holds, while
            // SuperSLiM can also keep headers sticky at the top or place them beside their items.
            if (!lp.a) {
                // The column count comes only from the params' type, and slm is copied but never
                // used to choose a layout, while SuperSLiM picks each section's layout, linear or
                // grid, by that id.
                columns = lp instanceof GridSLM.a ? ((GridSLM.a) lp).columns(width) : 1;
                while (row.size() < columns && pos + row.size() < count) {
                    View next = recycler.getViewForPosition(pos + row.size());
                    LayoutParams nextLp = (LayoutParams) next.getLayoutParams();
                    if (nextLp.a || nextLp.firstPosition != lp.firstPosition) {
                        recycler.recycleView(next);
                        break;
                    }
                    row.add(next);
                }
            }
            int cell = width / columns;
            int rowHeight = 0;
            for (View v : row) {
                addView(v);
                measureChildWithMargins(v, width - cell, 0);
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(v) + m.topMargin + m.bottomMargin);
            }
            int top = getPaddingTop() + y - scroll;
            boolean visible = top + rowHeight > 0 && top < getHeight();
            for (int i = 0; i < row.size(); i++) {
                View v = row.get(i);
                if (visible) {
                    int left = getPaddingLeft() + i * cell;
                    layoutDecoratedWithMargins(v, left, top, left + cell, top + rowHeight);
                } else {
                    removeAndRecycleView(v, recycler);
                }
            }
            y += rowHeight;
            pos += row.size();
        }
        contentHeight = y;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        /** The row is a section header. */
        public boolean a;
        /** How the header is shown (1: inline, above its items). */
        public int b;
        int firstPosition;
        int slm;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            if (source instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) source;
                a = lp.a;
                b = lp.b;
                firstPosition = lp.firstPosition;
                slm = lp.slm;
            }
        }

        /** The adapter position where this row's section starts; rows of one grid row share it. */
        public void a(int firstPosition) {
            this.firstPosition = firstPosition;
        }

        /** The section layout that places the rows. */
        public void b(int slm) {
            this.slm = slm;
        }
    }
}
