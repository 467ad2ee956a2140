/*
 * ViewerCallback whose every method forwards to the matching
 * PhotoViewer.ViewerCallback.DefaultImpls helper, passing itself as receiver, so it behaves
 * exactly as the interface defaults. Only code in com.vk.photoviewer can create it.
 * CallbackAdapter uses one as its delegate when the host is not a ViewerCallback, and as both host
 * and delegate when built without a host.
 */
package com.vk.photoviewer;

import android.content.Context;
import android.graphics.Rect;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.imagepipeline.request.ImageRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultCallback implements PhotoViewer.ViewerCallback
{
	/**
	 * Package-private, so outside code gets this default behaviour through CallbackAdapter's
	 * no-arg constructor.
	 */
	DefaultCallback() { }

	@Override
	public String getPositionSubtitle(int i, int i2)
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.getPositionSubtitle(this, i, i2);
	}

	/**
	 * Reached through CallbackAdapter.getViewForPosition when the adapter was built without a
	 * host; a null result makes AnimationCalculator use fullscreen geometry.
	 */
	@Override
	public View getViewForPosition(int i)
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.getViewForPosition(this, i);
	}

	/**
	 * In the same no-host case this feeds AnimationCalculator's clipping; a null result leaves the
	 * overflow and inset clips at 0.
	 */
	@Override
	public Rect getVisibleRect()
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.getVisibleRect(this);
	}

	/**
	 * CallbackAdapter calls the same default directly for insets, header and menu-enabled, so
	 * those calls never reach these methods through the adapter.
	 */
	@Override
	public Rect getInsets()
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.getInsets(this);
	}

	@Override
	public WindowManager.LayoutParams getWindowLayoutParams()
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.getWindowLayoutParams(this);
	}

	/**
	 * CallbackAdapter never consults this; it answers true itself.
	 */
	@Override
	public boolean isAnimationEnabled()
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.isAnimationEnabled(this);
	}

	@Override
	public void onDismissStarted()
	{
		PhotoViewer.ViewerCallback.DefaultImpls.onDismissStarted(this);
	}

	/**
	 * AnimationCalculator reads only the first radius; null or empty gives a radius of 0.
	 */
	@Override
	public float[] getCornerRadii()
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.getCornerRadii(this);
	}

	@Override
	public ImageRequest createImageRequest(Context context, String uri, PhotoViewer.ViewerModel model)
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.createImageRequest(this, context, uri, model);
	}

	/**
	 * CallbackAdapter has no override for getItemOffset, createFooterView or onStateChanged, so
	 * these defaults are reached only by direct calls.
	 */
	@Override
	public int getItemOffset(int i)
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.getItemOffset(this, i);
	}

	@Override
	public View createFooterView(ViewGroup viewGroup)
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.createFooterView(this, viewGroup);
	}

	@Override
	public View createHeaderView(ViewGroup viewGroup)
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.createHeaderView(this, viewGroup);
	}

	@Override
	public void onViewerCreated(PhotoViewer viewer)
	{
		PhotoViewer.ViewerCallback.DefaultImpls.onViewerCreated(this, viewer);
	}

	/**
	 * When this object is CallbackAdapter's host, the adapter's shown, position-change and dismiss
	 * events land here.
	 */
	@Override
	public void onViewerShown(PhotoViewer viewer)
	{
		PhotoViewer.ViewerCallback.DefaultImpls.onViewerShown(this, viewer);
	}

	@Override
	public void onModelShown(PhotoViewer.ViewerModel model)
	{
		PhotoViewer.ViewerCallback.DefaultImpls.onModelShown(this, model);
	}

	@Override
	public void bindOverlay(ViewGroup listView, int i)
	{
		PhotoViewer.ViewerCallback.DefaultImpls.bindOverlay(this, listView, i);
	}

	@Override
	public Integer getBackgroundColor()
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.getBackgroundColor(this);
	}

	@Override
	public View createActionView(ViewGroup viewGroup, Function0<Unit> function0)
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.createActionView(this, viewGroup, function0);
	}

	@Override
	public void onDismiss()
	{
		PhotoViewer.ViewerCallback.DefaultImpls.onDismiss(this);
	}

	@Override
	public String getPositionTitle(int i, int i2)
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.getPositionTitle(this, i, i2);
	}

	@Override
	public String getModelTitle(PhotoViewer.ViewerModel model)
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.getModelTitle(this, model);
	}

	@Override
	public void onStateChanged(int i, PhotoViewer.ViewerState state)
	{
		PhotoViewer.ViewerCallback.DefaultImpls.onStateChanged(this, i, state);
	}

	@Override
	public void onPrepareMenu(PhotoViewer.ViewerModel model, int i, Menu menu)
	{
		PhotoViewer.ViewerCallback.DefaultImpls.onPrepareMenu(this, model, i, menu);
	}

	@Override
	public void onPositionChanged(int i)
	{
		PhotoViewer.ViewerCallback.DefaultImpls.onPositionChanged(this, i);
	}

	@Override
	public boolean onMenuItemSelected(PhotoViewer.ViewerModel model, int i, MenuItem menuItem, View menuParentLayout)
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.onMenuItemSelected(this, model, i, menuItem, menuParentLayout);
	}

	@Override
	public boolean isMenuEnabled()
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.isMenuEnabled(this);
	}

	@Override
	public void onUiVisibilityChanged(boolean visible)
	{
		PhotoViewer.ViewerCallback.DefaultImpls.onUiVisibilityChanged(this, visible);
	}
}
