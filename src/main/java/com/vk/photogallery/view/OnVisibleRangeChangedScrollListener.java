/*
 * Scroll listener that, on each onScrolled call, reads the first and last visible positions and
 * the item count from a LinearLayoutManager. It calls the abstract onVisibleRangeChanged only when
 * both positions are known and at least one of the three values differs from the last reported
 * set. The stored values start at -1, so the first scroll with a laid-out item always reports.
 */
package com.vk.photogallery.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener, that reports changes in the range of visible elements in list
 * [firstVisiblePosition; lastVisiblePosition] and in the item count.
 */
public abstract class OnVisibleRangeChangedScrollListener extends RecyclerView.OnScrollListener
{
	/**
	 * Last reported values; -1 means that nothing has been reported yet.
	 */
	private int firstVisiblePosition = -1;
	private int lastVisiblePosition = -1;
	private LinearLayoutManager layoutManager;
	private int itemCount = -1;

	/**
	 * Returns the held manager if there is one, otherwise the RecyclerView's current manager when
	 * it is a LinearLayoutManager (GridLayoutManager qualifies, since it extends it). Any other
	 * type, or no manager, throws IllegalArgumentException from onScrolled.
	 */
	protected final LinearLayoutManager resolveLayoutManager(RecyclerView recyclerView)
	{
		LinearLayoutManager manager = null;
		LinearLayoutManager lm = layoutManager;
		if (lm != null && lm != null) manager = lm;
		else {
			RecyclerView.LayoutManager manager1 = recyclerView.getLayoutManager();
			lm = (manager1 instanceof LinearLayoutManager) ? (LinearLayoutManager) manager1 : null;
			manager = lm;
		}
		if (manager != null) {
			return manager;
		}
		throw new IllegalArgumentException("Only linear layout manger supported");
	}

	public abstract void onVisibleRangeChanged(int firstVisiblePosition, int lastVisiblePosition, int itemCount);

	@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		LinearLayoutManager layoutManager = resolveLayoutManager(recyclerView);
		int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
		int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
		int itemCount = layoutManager.getItemCount();


		// NO_POSITION (-1) appears when nothing is laid out, for example with an empty adapter;
		// such scrolls are ignored and leave the stored values as they were. Example: a scroll
		// from items 0..5 to 1..6 with 20 items reports (1, 6, 20), and a later scroll that still
		// shows 1..6 reports nothing.
		if (firstVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition != RecyclerView.NO_POSITION
			&& (this.firstVisiblePosition != firstVisiblePosition || this.lastVisiblePosition != lastVisiblePosition
			|| this.itemCount != itemCount)) {
			this.firstVisiblePosition = firstVisiblePosition;
			this.lastVisiblePosition = lastVisiblePosition;
			this.itemCount = itemCount;
			onVisibleRangeChanged(firstVisiblePosition, lastVisiblePosition, itemCount);
		}
	}
}
