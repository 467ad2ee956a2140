/*
 * Computes the geometry of a photo's transition between a thumbnail on screen and its place in the
 * viewer. calculateAnimation asks the callback for the thumbnail view at a position. When that
 * thumbnail and the viewer area can both be measured, it returns Properties that move the photo
 * from the thumbnail's screen rect to its aspect-fitted position, with scale, clips and corner
 * radius. Otherwise, or when the clips would hide the whole photo, it falls back to
 * createFullscreenProperties, which only fits the photo into the viewer. Screen rects come from
 * AnimationCalculator1, and the class keeps no state.
 */
package com.vk.photoviewer;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import kotlin.collections.ArraysKt;
import kotlin.math.MathKt;

public final class AnimationCalculator
{
	/**
	 * Single shared instance; the private constructor keeps it the only one.
	 */
	public static final AnimationCalculator instance = new AnimationCalculator();

	private AnimationCalculator()
	{
	}

	/**
	 * Width over height as a float, for example 4000×3000 gives 1.333; callers compare it with the
	 * viewer rect's ratio to pick which side limits the fit.
	 */
	private final float getAspectRatio(PhotoViewer.ViewerModel model)
	{
		return (float) model.getWidth() / (float) model.getHeight();
	}

	/**
	 * Fallback used when no thumbnail geometry is usable. It fits the photo inside the viewer
	 * rect, or fills the rect when the model asks for that, and centres it. Example: a 1080×1920
	 * rect and a 3000×4000 photo (ratio 0.75) give viewRatio 0.5625, so the width limits the fit
	 * to 1080×1440, placed 240 px below the rect's top.
	 */
	private final Properties createFullscreenProperties(PhotoViewer.ViewerHost viewerHost, PhotoViewer.ViewerModel model, View view, float alpha, Matrix matrix)
	{
		RectF rectF = AnimationCalculator1.getScreenRectF(view);
		// The optional matrix transforms the viewer's screen rect before it is measured, so the
		// sizes follow any transform applied to the viewer.
		if (matrix != null) {
			matrix.mapRect(rectF);
		}
		float measuredWidth = rectF.width();
		float measuredHeight = rectF.height();
		float viewRatio = measuredWidth / measuredHeight;
		int targetHeight;
		int targetWidth;
		if (model.shouldFillScreen()) {
			targetHeight = (int) measuredHeight;
			targetWidth = (int) measuredWidth;
		}
		else if (viewRatio > this.getAspectRatio(model)) {
			targetHeight = (int) measuredHeight;
			targetWidth = (int) ((float) targetHeight * this.getAspectRatio(model));
		}
		else {
			targetWidth = (int) measuredWidth;
			targetHeight = (int) ((float) targetWidth / this.getAspectRatio(model));
		}
		// These offsets centre the fitted photo in the rect. In the slots where calculateAnimation
		// passes its start translations, this passes 0 and the rect height, with scale 1 and
		// corner radius 0.
		float translationX = rectF.left + ((measuredWidth - targetWidth) / 2.0f);
		float translationY = rectF.top + ((measuredHeight - targetHeight) / 2.0f);
		// The visible rect's top, floored at 0, becomes the top clip; the bottom clip is non-zero
		// only for a negative bottom edge. A null rect leaves both clips at 0.
		Rect rect = viewerHost.getVisibleRect();
		int topInset = 0;
		int bottomInset = 0;
		if (rect != null) {
			topInset = Math.max(rect.top, 0);
			bottomInset = Math.max(-rect.bottom, 0);
		}
		int clipTop = 0 + (int) ((float) topInset / 1.0f);
		int clipBottom = 0 + (int) ((float) bottomInset / 1.0f);
		// The trailing mask and null let Properties fill the remaining values with its defaults
		return new Properties(0.0f, alpha, 0.0f, measuredHeight, translationX, translationY, 0, 0, clipTop, 0, clipBottom, 0, 1.0f, 0.0f, 0.0f, 0.0f, targetWidth, targetHeight, 60032, null);
	}

	/**
	 * Builds Properties for the thumbnail at position. It falls back to fullscreen geometry when
	 * the thumbnail view is null or empty, when the model width is 0, when the viewer rect is
	 * empty, or when the clips exceed the fitted photo's height.
	 */
	public final Properties calculateAnimation(PhotoViewer.ViewerCallback viewerCallback, int position, PhotoViewer.ViewerModel model, View view, float alpha, Matrix matrix)
	{
		// A null view means the callback has no thumbnail for this position, so the photo animates
		// with fullscreen geometry instead.
		View view2 = viewerCallback.getViewForPosition(position);
		if (view2 == null) {
			return this.createFullscreenProperties(viewerCallback, model, view, alpha, matrix);
		}
		Rect screenRect = AnimationCalculator1.getScreenRect(view2);
		// A zero-size thumbnail or a zero model width leaves nothing to scale from, so this falls
		// back as well.
		if (screenRect.isEmpty() || model.getWidth() == 0) {
			return this.createFullscreenProperties(viewerCallback, model, view, alpha, matrix);
		}
		// The viewer's screen rect, transformed by the optional matrix in the same way as in the
		// fallback path.
		RectF rectF = AnimationCalculator1.getScreenRectF(view);
		if (matrix != null) {
			matrix.mapRect(rectF);
		}
		if (rectF.isEmpty()) {
			return this.createFullscreenProperties(viewerCallback, model, view, alpha, matrix);
		}
		float measuredWidth = rectF.width();
		float measuredHeight = rectF.height();
		// Size of the photo fitted into the viewer bounds
		float fittedWidth;
		float fittedHeight;
		// Fits the photo inside the viewer, with the tighter side limiting the size. For a
		// 1080×1920 viewer and a 4000×3000 photo (ratio 1.333), 0.5625 is below 1.333, so the
		// fitted size is 1080×810.
		if (measuredWidth / measuredHeight > this.getAspectRatio(model)) {
			fittedWidth = this.getAspectRatio(model) * measuredHeight;
			fittedHeight = measuredHeight;
		}
		else {
			fittedHeight = measuredWidth / this.getAspectRatio(model);
			fittedWidth = measuredWidth;
		}
		// The smallest scale at which the fitted photo covers the whole thumbnail, like a centre
		// crop. For a 200×200 thumbnail: max(200/1080, 200/810) = 0.247, which gives a 266.7×200
		// scaled photo.
		float scale = Math.max(screenRect.width() / fittedWidth, screenRect.height() / fittedHeight);
		// The start translations put the scaled photo's centre on the thumbnail's centre, and the
		// end translations centre the fitted photo in the viewer rect. With the thumbnail at
		// (100,500)-(300,700): xFrom = 200 − 133.3 = 66.7 and yFrom = 600 − 100 = 500.
		float translationXFrom = screenRect.centerX() - scale * fittedWidth / 2.0f;
		float translationXTo = rectF.left + ((measuredWidth - fittedWidth) / 2.0f);
		float translationYFrom = screenRect.centerY() - scale * fittedHeight / 2.0f;
		float translationYTo = rectF.top + ((measuredHeight - fittedHeight) / 2.0f);
		// Half of the part of the fitted photo that lies outside the thumbnail once scaled, in
		// unscaled photo pixels. In the example this is (1080 − 200/0.247)/2 = 135 on each side
		// horizontally and 0 vertically.
		float clipHorizontal = Math.max(fittedWidth - screenRect.width() / scale, 0.0f) / (float) 2;
		float clipVerticalTop = Math.max(fittedHeight - screenRect.height() / scale, 0.0f) / (float) 2;
		float clipVerticalBottom = Math.max(fittedHeight - screenRect.height() / scale, 0.0f) / (float) 2;
		// Parts of the thumbnail hidden above or below the host's visible rect are clipped too.
		// They are measured in screen pixels, so dividing by scale turns them into photo pixels; a
		// null rect adds nothing.
		Rect visibleRect = viewerCallback.getVisibleRect();
		int topOverflow = 0;
		int bottomOverflow = 0;
		if (visibleRect != null) {
			topOverflow = Math.max(visibleRect.top - screenRect.top, 0);
			bottomOverflow = Math.max(screenRect.bottom - visibleRect.bottom, 0);
		}
		// Example: a visible top at 600 hides 100 px of the thumbnail, which adds 100/0.247 ≈ 405
		// to clipTop.
		int clipTop = MathKt.roundToInt(clipVerticalTop) + (int) ((float) topOverflow / scale);
		int clipBottom = (int) ((float) bottomOverflow / scale) + MathKt.roundToInt(clipVerticalBottom);
		// A top or bottom clip larger than the fitted height would leave no photo visible, so
		// fullscreen geometry is used instead.
		if (clipTop > fittedHeight || clipBottom > fittedHeight) {
			return this.createFullscreenProperties(viewerCallback, model, view, alpha, matrix);
		}
		int clipSide = MathKt.roundToInt(clipHorizontal);
		// Only the first corner radius is used. It is a screen size on the thumbnail, so it is
		// divided by scale to match the unscaled photo; null or empty radii give 0.
		float[] cornerRadii = viewerCallback.getCornerRadii();
		float cornerRadius = 0.0f;
		if (cornerRadii != null) {
			Float radius = ArraysKt.firstOrNull(cornerRadii);
			if (radius != null) {
				cornerRadius = radius;
			}
		}
		// The fitted size is truncated to whole pixels here.
		return new Properties(
				0.0f,
				alpha,
				translationXFrom,
				translationYFrom,
				translationXTo,
				translationYTo,
				clipSide,
				0,
				clipTop,
				0,
				clipBottom,
				0,
				scale,
				0.0f,
				cornerRadius / scale,
				0.0f,
				(int) fittedWidth,
				(int) fittedHeight,
				43648,
				null);
	}
}
