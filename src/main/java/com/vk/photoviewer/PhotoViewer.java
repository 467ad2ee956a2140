package com.vk.photoviewer;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The full-screen photo viewer: its host, callback and model contracts.
 */
public class PhotoViewer
{
	private final ViewerHost host;

	public PhotoViewer(ViewerHost host)
	{
		this.host = host;
	}

	/** Closes the viewer: its host hears of it. */
	public void dismiss()
	{
		host.onDismiss();
	}

	/** Closes the viewer after the given animation of its view (a viewer without a view closes at once). */
	public void animateDismiss(kotlin.jvm.functions.Function1<View, android.view.ViewPropertyAnimator> animation)
	{
		dismiss();
	}

	public interface ViewerHost
	{
		void onPositionChanged(int position);

		View getViewForPosition(int position);

		void onViewerShown(PhotoViewer viewer);

		Rect getVisibleRect();

		void onDismiss();
	}

	public interface ViewerCallback extends ViewerHost
	{
		View createHeaderView(ViewGroup parent);

		default View createFooterView(ViewGroup parent)
		{
			return DefaultImpls.createFooterView(this, parent);
		}

		View createActionView(ViewGroup parent, Function0<Unit> onCreate);

		ImageRequest createImageRequest(Context context, String url, ViewerModel model);

		String getPositionTitle(int position, int count);

		String getPositionSubtitle(int position, int count);

		String getModelTitle(ViewerModel model);

		void bindOverlay(ViewGroup overlay, int position);

		void onPrepareMenu(ViewerModel model, int position, Menu menu);

		boolean onMenuItemSelected(ViewerModel model, int position, MenuItem item, View anchor);

		void onViewerCreated(PhotoViewer viewer);

		void onModelShown(ViewerModel model);

		default void onStateChanged(int position, ViewerState state)
		{
			DefaultImpls.onStateChanged(this, position, state);
		}

		void onUiVisibilityChanged(boolean visible);

		boolean isMenuEnabled();

		Integer getBackgroundColor();

		Rect getInsets();

		WindowManager.LayoutParams getWindowLayoutParams();

		boolean isAnimationEnabled();

		void onDismissStarted();

		float[] getCornerRadii();

		default int getItemOffset(int position)
		{
			return DefaultImpls.getItemOffset(this, position);
		}

		final class DefaultImpls
		{
			public static View createHeaderView(ViewerCallback cb, ViewGroup parent) { return null; }

			public static View createFooterView(ViewerCallback cb, ViewGroup parent) { return null; }

			public static View createActionView(ViewerCallback cb, ViewGroup parent, Function0<Unit> onCreate) { return null; }

			public static ImageRequest createImageRequest(ViewerCallback cb, Context context, String url, ViewerModel model)
			{
				return ImageRequest.fromUri(Uri.parse(url));
			}

			public static String getPositionTitle(ViewerCallback cb, int position, int count)
			{
				return (position + 1) + " / " + count;
			}

			public static String getPositionSubtitle(ViewerCallback cb, int position, int count) { return null; }

			public static String getModelTitle(ViewerCallback cb, ViewerModel model) { return model.getTitle(); }

			public static void bindOverlay(ViewerCallback cb, ViewGroup overlay, int position) { }

			public static void onPrepareMenu(ViewerCallback cb, ViewerModel model, int position, Menu menu) { }

			public static boolean onMenuItemSelected(ViewerCallback cb, ViewerModel model, int position, MenuItem item, View anchor) { return false; }

			public static void onViewerCreated(ViewerCallback cb, PhotoViewer viewer) { }

			public static void onViewerShown(ViewerCallback cb, PhotoViewer viewer) { }

			public static void onModelShown(ViewerCallback cb, ViewerModel model) { }

			public static void onStateChanged(ViewerCallback cb, int position, ViewerState state) { }

			public static void onUiVisibilityChanged(ViewerCallback cb, boolean visible) { }

			public static boolean isMenuEnabled(ViewerCallback cb) { return true; }

			public static Integer getBackgroundColor(ViewerCallback cb) { return null; }

			public static Rect getInsets(ViewerCallback cb) { return new Rect(); }

			public static WindowManager.LayoutParams getWindowLayoutParams(ViewerCallback cb) { return null; }

			public static boolean isAnimationEnabled(ViewerCallback cb) { return true; }

			public static void onDismissStarted(ViewerCallback cb) { }

			public static float[] getCornerRadii(ViewerCallback cb) { return null; }

			public static int getItemOffset(ViewerCallback cb, int position) { return 0; }

			public static View getViewForPosition(ViewerCallback cb, int position) { return null; }

			public static Rect getVisibleRect(ViewerCallback cb) { return null; }

			public static void onPositionChanged(ViewerCallback cb, int position) { }

			public static void onDismiss(ViewerCallback cb) { }
		}
	}

	public interface ViewerModel
	{
		int getWidth();

		int getHeight();

		String getTitle();

		String getSubtitleText();

		List<String> getTexts();

		boolean shouldFillScreen();

		/** The model's image links, largest last. */
		default List<String> getUrls()
		{
			return java.util.Collections.emptyList();
		}

		final class DefaultImpls
		{
			public static boolean shouldFillScreen(ViewerModel model) { return false; }
		}
	}

	public interface ViewerState
	{
		RectF getDisplayRect();
	}

	public interface CaptionProvider
	{
		String getSubtitle();

		String getDescription();
	}

	public interface StateProvider { }

	public interface ModelSource { }
}
