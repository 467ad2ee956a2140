/*
 * Shows a list of live-stream posts for one StreamFilterItem, which Builder stores in the fragment
 * arguments under FILTER_KEY and fillTrackingScreen reads back to name the tracking screen.
 * createPresenter builds a LivePostListPresenter once, keeps it in the presenter field, marks it
 * inactive and attaches this view. onPause and onResume drive video playback through the base
 * class's VideoRecyclerViewHelper, and onResume acts only when the presenter allows autoplay.
 * getLocationStream supplies device locations only when fine location is granted and enabled.
 */
package com.dalsaza.lite.fragments.lives;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vk.core.ui.tracking.UiTrackingScreen;
import com.vk.dto.video.StreamFilterItem;
import com.vk.libvideo.autoplay.VideoRecyclerViewHelper;
import com.vk.location.LocationUtils;
import com.vk.navigation.Navigator;
import com.vk.newsfeed.EntriesListFragment;
import com.vk.newsfeed.contracts.EntriesListContract;
import com.vk.newsfeed.contracts.LivePostListContract;
import com.vk.newsfeed.presenters.LivePostListPresenter;
import com.dalsaza.lite.R;

import io.reactivex.Observable;

public class LivesPostListFragment extends EntriesListFragment implements LivePostListContract
{
	/**
	 * Shared argument key: Builder writes the filter under it and fillTrackingScreen reads it
	 * back.
	 */
	public static String FILTER_KEY = "LivesPostListFragment.filter";
	public LivePostListContract.Presenter presenter;

	@Override
	public void scrollListToTop()
	{
		RecyclerView recyclerView = getRecyclerView();
		if(recyclerView != null)
		{
			recyclerView.scrollToPosition(0);
		}
	}

	@Override
	public Observable<Location> getLocationStream()
	{
		// Each failed precondition (no activity, no fine-location permission, location disabled)
		// yields Observable.empty() rather than observing location.
		FragmentActivity activity = getActivity();

		if (activity == null)
		{
			return Observable.empty();
		}

		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{
			return Observable.empty();
		}

		if (!LocationUtils.INSTANCE.isLocationEnabled(activity))
		{
			return Observable.empty();
		}
		else
		{
			return LocationUtils.INSTANCE.observeLocation(activity);
		}
	}

	@Override
	public void fillTrackingScreen(UiTrackingScreen uiTrackingScreen)
	{
		// Requires arguments to be set, as Builder does; a missing filter entry passes null to
		// getTrackingName.
		StreamFilterItem filter = getArguments().getParcelable(FILTER_KEY);

		String filterName = LiveTabs.Companion.getTrackingName(filter);
		uiTrackingScreen.setScreenData(filterName);

		super.fillTrackingScreen(uiTrackingScreen);
	}

	@Override
	protected EntriesListContract createPresenter()
	{
		// Reuses an existing presenter so repeated calls attach the same instance, which is always
		// reset to inactive before attaching.
		if (presenter == null)
		{
			presenter = new LivePostListPresenter(this);
		}

		presenter.setActive(false);
		((EntriesListContract) presenter).attach(this);
		return presenter;
	}

	@Override
	public void onPause()
	{
		FragmentActivity activity    = getActivity();
		VideoRecyclerViewHelper helper = getVideoRecyclerViewHelper();

		if (activity != null && helper != null) {
			// Playback is updated before super.onPause, and only when both the activity and the
			// helper exist.
			helper.updatePlayback(-1, null);
		}

		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// presenter is dereferenced without a check, so createPresenter must have run before
		// resume.
		if (presenter.shouldAutoPlay())
		{
			FragmentActivity activity = getActivity();
			VideoRecyclerViewHelper helper = getVideoRecyclerViewHelper();

			if (activity != null && helper != null)
			{
				helper.updatePlayback(1, null);
			}
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{
		// Hide the search item and the overlay view
		View search = view.findViewById(R.id.search_abstract_item);
		if (search != null)
		{
			search.setVisibility(View.GONE);
		}

		View overlayView = view.findViewById(R.id.overlay_view);
		if (overlayView != null) {
			overlayView.setVisibility(View.GONE);
		}

		// Views are hidden first, and helper setup waits until the base class has handled the
		// view.
		super.onViewCreated(view, savedInstanceState);
		VideoRecyclerViewHelper helper = getVideoRecyclerViewHelper();

		if (helper != null)
		{
			helper.setup();
		}
	}

	public static class Builder extends Navigator
	{
		public Builder(@NonNull StreamFilterItem filter)
		{
			super(LivesPostListFragment.class);
			super.args.putParcelable(LivesPostListFragment.FILTER_KEY, filter);
		}
	}
}
