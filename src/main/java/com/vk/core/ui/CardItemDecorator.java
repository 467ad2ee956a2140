/*
 * Decorates RecyclerView rows that the adapter, acting as a Provider, groups into blocks.
 * getItemOffsets gives a block's first row top padding and its last row bottom padding. onDraw
 * paints white behind each such row, so the rows of a block read as one card. Rows of type 0, and
 * all rows when the adapter is not a Provider, get neither. The paddings stay 0 until setPadding
 * is called.
 */
package com.vk.core.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Card blocks: rows of one block (Provider block types, 2 first, 4 last) share a white card;
 * padding goes around each block. fullWidth cards take no side padding.
 */
public class CardItemDecorator extends RecyclerView.ItemDecoration {
    private final boolean fullWidth;
    private final Paint paint = new Paint();
    private int left, top, right, bottom;

    public CardItemDecorator(RecyclerView list, boolean fullWidth) {
        this.fullWidth = fullWidth;
        paint.setColor(Color.WHITE);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** The gap under the last row of a block. */
    public int getSpacing() {
        return bottom;
    }

    private int blockType(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Rows that are detached or being removed have no adapter position and count as type 0.
        if (position == RecyclerView.NO_POSITION || !(adapter instanceof Provider)) return 0;
        return ((Provider) adapter).getBlockType(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int type = blockType(parent, view);
        if (type == 0) {
            outRect.setEmpty();
            return;
        }
        // Block types are bit flags. For example, type 6 (first and last, a one-row block) gets
        // top and bottom padding, while type 1 gets only the side padding.
        outRect.set(fullWidth ? 0 : left, (type & 2) != 0 ? top : 0, fullWidth ? 0 : right, (type & 4) != 0 ? bottom : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (blockType(parent, child) != 0) {
                // Only the row's own bounds are filled, so the offset areas around it stay
                // unpainted.
                c.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
