/*
 * Builds the whole viewer in show(): a ViewPager whose adapter makes one image view per model, an
 * overlay over it, a top bar with the toolbar and the callback's header, and an optional footer,
 * all inside a full-screen Dialog. Every page change goes through select(), which updates the
 * position, titles, overlay and menu and reports to the callback. The constructor runs first, then
 * show(); select, toggleUi and invalidateMenu use views that only show() creates. A flag guards
 * dismiss(), so the dialog's dismiss listener calling back into it does not repeat the host
 * notifications.
 */
package com.vk.photoviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.lite.R;
import com.facebook.imagepipeline.request.ImageRequest;
import com.vk.imageloader.view.VKImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The full-screen photo viewer: a dialog that pages through its models, with a toolbar (position
 * title, the callback's menu), the callback's header and footer, and an overlay over the photo. A
 * host that is no ViewerCallback gets the default callback through CallbackAdapter.
 */
public class PhotoViewer
{
	private final ViewerCallback callback;
	private final List<ViewerModel> models = new ArrayList<>();
	/**
	 * Handed to the callback on each selection; every getDisplayRect call recomputes from the
	 * current page and the pager's size.
	 */
	private final ViewerState state = this::displayRect;
	/**
	 * The start page from the constructor, then the selected page. It is not clamped, so
	 * getCurrentModel returns null when it lies outside the list.
	 */
	private int position;
	private Dialog dialog;
	private FrameLayout root;
	private ViewPager pager;
	private Toolbar toolbar;
	private FrameLayout overlay;
	private View footer;
	/**
	 * Set once by dismiss and never cleared, so later dismiss or animateDismiss calls close
	 * nothing again.
	 */
	private boolean dismissed;

	public PhotoViewer(ViewerHost host)
	{
		this(host, Collections.<ViewerModel>emptyList(), 0);
	}

	public PhotoViewer(ViewerHost host, List<? extends ViewerModel> models, int position)
	{
		// A host that already is a ViewerCallback is used directly; any other host is wrapped by
		// CallbackAdapter.
		this.callback = host instanceof ViewerCallback ? (ViewerCallback) host : new CallbackAdapter<>(host);
		// The models are copied into the viewer's own list, so later changes to the caller's list
		// do not show.
		this.models.addAll(models);
		this.position = position;
	}

	/** Opens the viewer full screen at its start position. */
	public void show(Context context)
	{
		root = new FrameLayout(context);
		Integer background = callback.getBackgroundColor();
		// A null color from the callback means black.
		root.setBackgroundColor(background != null ? background : Color.BLACK);
		pager = new ViewPager(context);
		pager.setId(R.id.photo_viewer_pager);
		pager.setAdapter(new Pages());
		// Set before the listener is attached, so the start page does not trigger select; show()
		// calls select(position) itself once the dialog is up.
		pager.setCurrentItem(position, false);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override public void onPageSelected(int p)
			{
				select(p);
			}
		});
		root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
		overlay = new FrameLayout(context);
		// Added after the pager, so it draws above the photos and under the top bar and footer
		// added later.
		root.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
		LinearLayout top = new LinearLayout(context);
		top.setOrientation(LinearLayout.VERTICAL);
		toolbar = new Toolbar(context);
		toolbar.setId(R.id.photo_viewer_toolbar);
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setSubtitleTextColor(Color.WHITE);
		toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
		toolbar.setNavigationOnClickListener(v -> dismiss());
		// Returns false, leaving the click unconsumed, when there is no current model.
		toolbar.setOnMenuItemClickListener(item -> getCurrentModel() != null && callback.onMenuItemSelected(getCurrentModel(), position, item, toolbar));
		top.addView(toolbar);
		View header = callback.createHeaderView(root);
		// A header that already has a parent is not added, since a view can have only one parent.
		if (header != null && header.getParent() == null) {
			top.addView(header);
		}
		root.addView(top, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
		footer = callback.createFooterView(root);
		if (footer != null) {
			root.addView(footer, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
		}
		Rect insets = callback.getInsets();
		// The default callback returns an empty Rect, giving zero padding; null leaves the padding
		// unchanged.
		if (insets != null) {
			root.setPadding(insets.left, insets.top, insets.right, insets.bottom);
		}
		dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(root);
		// Any close of the dialog routes to dismiss(), whose flag stops the second pass when
		// dismiss() itself closed the dialog.
		dialog.setOnDismissListener(d -> dismiss());
		WindowManager.LayoutParams params = callback.getWindowLayoutParams();
		if (params != null) {
			dialog.getWindow().setAttributes(params);
		}
		callback.onViewerCreated(this);
		// Runs once, before the first draw, when the pager has been laid out, so the open
		// animation can measure it; the listener removes itself first.
		root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override public boolean onPreDraw()
			{
				root.getViewTreeObserver().removeOnPreDrawListener(this);
				animateOpen();
				return true;
			}
		});
		dialog.show();
		// Runs after show, so the toolbar and overlay exist and the callback hears the start
		// position once.
		select(position);
		callback.onViewerShown(this);
	}

	/**
	 * The open transition: the photo grows from the host's view for the position (or slides up
	 * when there is none) while the background fades in.
	 */
	private void animateOpen()
	{
		ViewerModel model = getCurrentModel();
		// No animation without a model, with a non-positive height, or when the callback turns it
		// off; the viewer then simply appears.
		if (model == null || model.getHeight() <= 0 || !callback.isAnimationEnabled()) {
			return;
		}
		Properties p = AnimationCalculator.instance.calculateAnimation(callback, position, model, pager, 1f, null);
		RectF screen = AnimationCalculator1.getScreenRectF(pager);
		// The pivot is the target point relative to the pager's screen rect, so the scaling grows
		// around where the photo ends.
		pager.setPivotX(p.translationXTo - screen.left);
		pager.setPivotY(p.translationYTo - screen.top);
		// The start offset is from minus to, so animating back to 0 lands the pager in its own
		// place: from 100 to 300 starts at -200.
		pager.setTranslationX(p.translationXFrom - p.translationXTo);
		pager.setTranslationY(p.translationYFrom - p.translationYTo);
		pager.setScaleX(p.scaleFrom);
		pager.setScaleY(p.scaleFrom);
		root.getBackground().setAlpha((int) (p.bgAlphaFrom * 255));
		// Background alpha follows the animated fraction over 250 ms; with alphas from 0 to 1, the
		// halfway point gives (int)(255 × 0.5) = 127.
		pager.animate().translationX(0f).translationY(0f).scaleX(p.scaleTo).scaleY(p.scaleTo).setDuration(250)
				.setUpdateListener(a -> root.getBackground().setAlpha((int) (255 * (p.bgAlphaFrom + (p.bgAlphaTo - p.bgAlphaFrom) * a.getAnimatedFraction()))))
				.start();
	}

	/** More pages at the end (e.g. the next page of an album). */
	public void addModels(List<? extends ViewerModel> more)
	{
		// Before show() there is no pager, and the models wait for it.
		models.addAll(more);
		if (pager != null) {
			pager.getAdapter().notifyDataSetChanged();
			// The title is recomputed because the count changed: with the default format, position
			// 2 of 10 reads "3 / 10", and after ten more models "3 / 20".
			toolbar.setTitle(callback.getPositionTitle(position, models.size()));
		}
	}

	public int getPosition()
	{
		return position;
	}

	public ViewerModel getCurrentModel()
	{
		// Null for an empty list or an out-of-range position, instead of an exception.
		return position >= 0 && position < models.size() ? models.get(position) : null;
	}

	/** The viewer's root view; null until shown. */
	public View getView()
	{
		return root;
	}

	/** Builds the toolbar menu again through the callback for the current page. */
	public void invalidateMenu()
	{
		// Needs the toolbar from show(). The menu is cleared even when disabled, so a disabled
		// menu stays empty.
		Menu menu = toolbar.getMenu();
		menu.clear();
		ViewerModel model = getCurrentModel();
		if (model != null && callback.isMenuEnabled()) {
			callback.onPrepareMenu(model, position, menu);
		}
	}

	private void select(int p)
	{
		// Position is set first, since getCurrentModel, the state and invalidateMenu all read it.
		position = p;
		toolbar.setTitle(callback.getPositionTitle(p, models.size()));
		toolbar.setSubtitle(callback.getPositionSubtitle(p, models.size()));
		callback.onPositionChanged(p);
		ViewerModel model = getCurrentModel();
		if (model != null) {
			callback.onModelShown(model);
		}
		callback.bindOverlay(overlay, p);
		// The same state object is passed each time and reads the position on every call, so a
		// kept reference follows later pages.
		callback.onStateChanged(p, state);
		invalidateMenu();
	}

	/** A tap on the photo hides or shows the toolbar and the footer. */
	private void toggleUi()
	{
		// The toolbar's parent is the top bar built in show(), so the header hides along with it.
		View top = (View) toolbar.getParent();
		// The new state: shown bars go GONE, and hidden ones come back.
		boolean visible = top.getVisibility() != View.VISIBLE;
		int v = visible ? View.VISIBLE : View.GONE;
		top.setVisibility(v);
		if (footer != null) {
			footer.setVisibility(v);
		}
		callback.onUiVisibilityChanged(visible);
	}

	/** Where the current photo is drawn: fitted into the pager, centred. */
	private RectF displayRect()
	{
		ViewerModel m = getCurrentModel();
		int w = pager != null ? pager.getWidth() : 0;
		int h = pager != null ? pager.getHeight() : 0;
		// Falls back to the whole pager, or an empty rect before layout, when any size is unknown.
		if (m == null || m.getWidth() <= 0 || m.getHeight() <= 0 || w == 0 || h == 0) {
			return new RectF(0, 0, w, h);
		}
		// Fit-centre by the tighter ratio. For a 2000×1000 photo in a 1080×1920 pager, k =
		// min(0.54, 1.92) = 0.54, so it is drawn 1080×540 with its top at (1920 − 540) / 2 = 690.
		float k = Math.min((float) w / m.getWidth(), (float) h / m.getHeight());
		float iw = m.getWidth() * k, ih = m.getHeight() * k;
		return new RectF((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
	}

	/** Closes the viewer: its host hears of it once. */
	public void dismiss()
	{
		// The toolbar button, the dialog listener and animateDismiss all lead here, and the flag
		// lets only the first call through.
		if (dismissed) {
			return;
		}
		dismissed = true;
		// onDismissStarted goes out before the dialog closes, and onDismiss after it.
		callback.onDismissStarted();
		if (dialog != null) {
			dialog.dismiss();
		}
		callback.onDismiss();
	}

	/** Closes the viewer after the given animation of its view (a viewer without a view closes at once). */
	public void animateDismiss(kotlin.jvm.functions.Function1<View, android.view.ViewPropertyAnimator> animation)
	{
		// Closes at once without animating after dismissal, before show(), or when the function
		// returns null.
		android.view.ViewPropertyAnimator animator = root != null && !dismissed ? animation.invoke(root) : null;
		if (animator == null) {
			dismiss();
		} else {
			// dismiss runs when the animation ends.
			animator.withEndAction(this::dismiss).start();
		}
	}

	/** One page a model: its largest image, loaded through the callback's image request. */
	private final class Pages extends PagerAdapter
	{
		@Override public int getCount()
		{
			return models.size();
		}

		@Override public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override public Object instantiateItem(ViewGroup container, int p)
		{
			// Each page builds a fresh image view and destroyItem removes it, so page views are
			// not reused.
			ViewerModel model = models.get(p);
			VKImageView image = new VKImageView(container.getContext());
			// Models that fill the screen are cropped to it, and the others fit inside it.
			image.setScaleType(model.shouldFillScreen() ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
			List<String> urls = model.getUrls();
			if (!urls.isEmpty()) {
				// The last link is taken as the largest.
				String url = urls.get(urls.size() - 1);
				ImageRequest request = callback.createImageRequest(container.getContext(), url, model);
				// Only the request's source uri is loaded; a null request falls back to the raw
				// url.
				image.loadUrl(request != null ? request.getSourceUri().toString() : url);
			}
			image.setOnClickListener(v -> toggleUi());
			container.addView(image);
			return image;
		}

		@Override public void destroyItem(ViewGroup container, int p, Object object)
		{
			container.removeView((View) object);
		}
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

		/**
		 * Static defaults that take the callback first. The interface's createFooterView,
		 * onStateChanged and getItemOffset delegate to them; the others apply only where an
		 * implementation calls them.
		 */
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
				// One-based, so position 0 of 5 reads "1 / 5".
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

			/**
			 * An empty Rect, unlike null, makes show() set zero padding.
			 */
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
			// With no links by default, pages for such models load no image.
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
