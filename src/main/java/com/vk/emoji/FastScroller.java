/*
 * Draws a thin vertical bar at its right edge between a top and a bottom offset, with a handle
 * placed by the attached list's scroll position. attach makes each scroll repaint, and each setter
 * repaints too, so onDraw reads current values.
 */
package com.vk.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Property;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** A scroll bar drawn beside a list: a thin bar with a handle at the list's scroll position. */
public class FastScroller extends View {
    /**
     * Exposes the bottom offset as a Property, so property animations can move it.
     */
    public static final Property<FastScroller, Integer> OFFSET = new Property<FastScroller, Integer>(Integer.class, "offset") {
        @Override
        public Integer get(FastScroller object) {
            return object.getOffset();
        }

        @Override
        public void set(FastScroller object, Integer value) {
            object.setOffset(value);
        }
    };

    private final Paint barPaint = new Paint();
    private final Paint handlePaint = new Paint();
    private final int width;
    private int topOffset;
    private int offset;
    private RecyclerView list;

    public FastScroller(Context context) {
        super(context);
        // Four density-independent pixels converted to pixels; at density 2.5 that is 10.
        width = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    void attach(RecyclerView list) {
        this.list = list;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setHandleColor(int color) {
        handlePaint.setColor(color);
        invalidate();
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        invalidate();
    }

    /** Space kept free below the bar. */
    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getWidth() - width;
        int bottom = getHeight() - offset;
        canvas.drawRect(left, topOffset, getWidth(), bottom, barPaint);
        // The bar is drawn before this check, so it shows even with no list attached or no room
        // for a handle.
        if (list == null || bottom <= topOffset) {
            return;
        }
        // Kept at least 1, so a list whose content fits (scroll range minus extent equals 0) does
        // not divide by zero.
        int range = Math.max(1, list.computeVerticalScrollRange() - list.computeVerticalScrollExtent());
        int handle = width * 8;
        // Multiplying before dividing keeps integer precision. For example, topOffset 0, bottom
        // 1000, handle 32, scroll offset 500 and range 1000 give a top of 484.
        int top = topOffset + (bottom - topOffset - handle) * Math.min(list.computeVerticalScrollOffset(), range) / range;
        canvas.drawRect(left, top, getWidth(), top + handle, handlePaint);
    }
}
