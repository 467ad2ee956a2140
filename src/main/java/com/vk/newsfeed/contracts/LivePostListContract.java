package com.vk.newsfeed.contracts;

import android.location.Location;

import io.reactivex.Observable;

/** The live streams list screen. */
public interface LivePostListContract {
    void scrollListToTop();

    /** The device location for local streams; empty when it cannot be had. */
    Observable<Location> getLocationStream();

    interface Presenter extends EntriesListContract {
        /** Whether the list is the one shown (its videos may play). */
        void setActive(boolean active);

        boolean shouldAutoPlay();
    }
}
