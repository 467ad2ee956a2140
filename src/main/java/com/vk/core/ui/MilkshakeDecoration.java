package com.vk.core.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.core.util.Screen;

/** The new card design: a gap under each row the provider marks with a type other than 0. */
public class MilkshakeDecoration extends RecyclerView.ItemDecoration {
    private MilkshakeProvider provider;
    private int edgeOffset;

    /** The gap left and right of each card. */
    public void setEdgeOffset(int edgeOffset) {
        this.edgeOffset = edgeOffset;
    }

    public void setProvider(MilkshakeProvider provider) {
        this.provider = provider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean gap = provider != null && position != RecyclerView.NO_POSITION && provider.milkshakeTypeAt(position) != 0;
        outRect.set(edgeOffset, 0, edgeOffset, gap ? Screen.dp(8) : 0);
    }
}
