/*
 * Routes PhotoViewer callback calls to a host. The constructor resolves a delegate once: the host
 * itself if it also implements ViewerCallback, otherwise a DefaultCallback. Thumbnail-view,
 * visible-rect, position, shown and dismiss calls go straight to the host. Most presentation and
 * menu calls go to the delegate, and a few use the interface defaults or a fixed value. Subclasses
 * can override single calls and keep this routing for the rest.
 */
package com.vk.photoviewer;

import android.content.Context;
import android.graphics.Rect;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.CallSuper;

import com.facebook.imagepipeline.request.ImageRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CallbackAdapter<T> implements PhotoViewer.ViewerCallback
{
	/**
	 * Receives the thumbnail-view, visible-rect, position-change, shown and dismiss calls
	 * directly, whether or not it is also a ViewerCallback.
	 */
	private final PhotoViewer.ViewerHost host;
	/**
	 * The host when it implements ViewerCallback, otherwise a DefaultCallback; it receives every
	 * other forwarded call.
	 */
	private final PhotoViewer.ViewerCallback delegate;
	private final DefaultCallback defaultCallback;

	/**
	 * Without a host, a new DefaultCallback serves as the host; since it is a ViewerCallback, it
	 * also becomes the delegate.
	 */
	public CallbackAdapter()
	{
		this(new DefaultCallback());
	}

	public CallbackAdapter(PhotoViewer.ViewerHost delegate)
	{
		host = delegate;
		defaultCallback = new DefaultCallback();
		PhotoViewer.ViewerHost viewerHost = host;
		// This type check picks the delegate. A host that also implements ViewerCallback receives
		// menu, title and overlay calls as well, while a plain host gets the default behaviour for
		// them.
		if (!(viewerHost instanceof PhotoViewer.ViewerCallback)) {
			viewerHost = null;
		}
		PhotoViewer.ViewerCallback viewerCallback = (PhotoViewer.ViewerCallback) viewerHost;
		if (viewerCallback == null) {
			DefaultCallback defaultCallback = this.defaultCallback;
			viewerCallback = defaultCallback;
		}
		this.delegate = viewerCallback;
	}

	/**
	 * The header, menu-enabled and insets calls use the interface defaults with this adapter as
	 * receiver, so a host's own versions of these are never consulted.
	 */
	@Override public View createHeaderView(ViewGroup viewGroup)
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.createHeaderView(this, viewGroup);
	}

	@Override public View createActionView(ViewGroup viewGroup, Function0<Unit> onCreate)
	{
		return delegate.createActionView(viewGroup, onCreate);
	}

	@Override public ImageRequest createImageRequest(Context context, String url, PhotoViewer.ViewerModel model)
	{
		return this.delegate.createImageRequest(context, url, model);
	}

	@Override public String getPositionTitle(int n, int n2)
	{
		return this.delegate.getPositionTitle(n, n2);
	}

	@Override public String getModelTitle(PhotoViewer.ViewerModel viewerModel)
	{
		return this.delegate.getModelTitle(viewerModel);
	}

	/**
	 * Goes to the host, not the delegate; so do getViewForPosition, onViewerShown, getVisibleRect
	 * and onDismiss.
	 */
	@Override public void onPositionChanged(int n)
	{
		this.host.onPositionChanged(n);
	}

	@Override public void bindOverlay(ViewGroup viewGroup, int n)
	{
		this.delegate.bindOverlay(viewGroup, n);
	}

	@Override public void onPrepareMenu(PhotoViewer.ViewerModel viewerModel, int n, Menu menu)
	{
		this.delegate.onPrepareMenu(viewerModel, n, menu);
	}

	/**
	 * Subclasses that override this must call super, so that the delegate still receives the
	 * created viewer.
	 */
	@Override @CallSuper public void onViewerCreated(PhotoViewer photoViewer)
	{
		this.delegate.onViewerCreated(photoViewer);
	}

	@Override public void onUiVisibilityChanged(boolean visible)
	{
		this.delegate.onUiVisibilityChanged(visible);
	}

	@Override public boolean isMenuEnabled()
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.isMenuEnabled(this);
	}

	@Override public boolean onMenuItemSelected(PhotoViewer.ViewerModel viewerModel, int n, MenuItem menuItem, View view)
	{
		return this.delegate.onMenuItemSelected(viewerModel, n, menuItem, view);
	}

	@Override
	public View getViewForPosition(int n)
	{
		// AnimationCalculator calls this to find the thumbnail; a null from the host makes the
		// transition use fullscreen geometry.
		return this.host.getViewForPosition(n);
	}

	@Override public Integer getBackgroundColor()
	{
		return this.delegate.getBackgroundColor();
	}

	@Override public String getPositionSubtitle(int n, int n2)
	{
		return this.delegate.getPositionSubtitle(n, n2);
	}

	@Override public void onModelShown(PhotoViewer.ViewerModel viewerModel)
	{
		this.delegate.onModelShown(viewerModel);
	}

	@Override public void onViewerShown(PhotoViewer photoViewer)
	{
		this.host.onViewerShown(photoViewer);
	}

	@Override
	public Rect getVisibleRect()
	{
		// Feeds the overflow and inset clips in AnimationCalculator; null means no extra clipping.
		return this.host.getVisibleRect();
	}

	@Override public Rect getInsets()
	{
		return PhotoViewer.ViewerCallback.DefaultImpls.getInsets(this);
	}

	@Override public WindowManager.LayoutParams getWindowLayoutParams()
	{
		return this.delegate.getWindowLayoutParams();
	}

	/**
	 * Always true, whatever the host or delegate would answer.
	 */
	@Override public boolean isAnimationEnabled()
	{
		return true;
	}

	@Override public void onDismissStarted()
	{
		this.delegate.onDismissStarted();
	}

	@Override public float[] getCornerRadii()
	{
		// AnimationCalculator reads only the first entry, divided by its scale.
		return this.delegate.getCornerRadii();
	}

	@Override public void onDismiss()
	{
		this.host.onDismiss();
	}
}
