package com.dalsaza.lite.ui.decorations;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.core.ui.Provider;

/** Draws a card background behind the rows whose block type (from the adapter's Provider) is not 0. */
public class CardItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final boolean cards;
    private int left, top, right, bottom;

    public CardItemDecoration(RecyclerView list, boolean cards) {
        this.cards = cards;
        paint.setColor(Color.WHITE);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** The space between cards. */
    public int getSpacing() {
        return bottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getAdapter() instanceof Provider)) return;
        Provider provider = (Provider) parent.getAdapter();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || provider.getBlockType(position) == 0) continue;
            int l = cards ? child.getLeft() : 0;
            int r = cards ? child.getRight() : parent.getWidth();
            c.drawRect(l, child.getTop(), r, child.getBottom(), paint);
        }
    }
}
