/*
 * Helpers that return a view's on-screen bounds, as a Rect or a RectF, from its screen location
 * plus its measured size. Both reuse one static int array for getLocationOnScreen, so concurrent
 * calls would overwrite each other's coordinates.
 */
package com.vk.photoviewer;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public final class AnimationCalculator1
{
	private static final int[] locationOnScreen = new int[]{0, 0};

	/**
	 * Uses the measured size, not the laid-out size; a view that has not been measured yields an
	 * empty rect at its location, and AnimationCalculator treats that as unusable.
	 */
	public static final Rect getScreenRect(View view)
	{
		view.getLocationOnScreen(AnimationCalculator1.locationOnScreen);
		int cx = AnimationCalculator1.locationOnScreen[0];
		int cy = AnimationCalculator1.locationOnScreen[1];
		return new Rect(
			cx,
			cy,
			(view.getMeasuredWidth() + cx),
			(view.getMeasuredHeight() + cy));
	}

	public static final RectF getScreenRectF(View view)
	{
		view.getLocationOnScreen(AnimationCalculator1.locationOnScreen);
		float cx = AnimationCalculator1.locationOnScreen[0];
		float cy = AnimationCalculator1.locationOnScreen[1];
		return new RectF(
			cx,
			cy,
			(view.getMeasuredWidth() + cx),
			(view.getMeasuredHeight() + cy));
	}
}
