/*
 * Item decoration that insets every item by the same pixel amount on all four sides, so
 * neighbouring items end up two paddings apart.
 */
package com.vk.photogallery.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration
{
	private final int padding;

	public PaddingItemDecoration(int padding)
	{
		this.padding = padding;
	}

	@Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		outRect.top = padding;
		outRect.left = padding;
		outRect.right = padding;
		outRect.bottom = padding;
	}
}
