package com.vk.profile.data.cover.model;

import android.app.Activity;
import android.view.WindowManager;

import com.vk.profile.ui.cover.CoverViewPager;

import common.helpers.ui.validation.ValidatorSet;

import java.util.ArrayList;
import java.util.List;

/** A community's cover; a live (non-static) cover plays while its play validators are all valid. */
public class CommunityCoverModel {
    private final boolean isStatic;
    public final ValidatorSet playValidators;
    public final ValidatorSet soundValidators;
    /** The cover's pictures/videos, shown one at a time. */
    public final List<Item> items = new ArrayList<>();
    public int currentPosition;
    private boolean fullScreen;
    private CoverViewPager pager;

    public CommunityCoverModel(boolean isStatic) {
        this.isStatic = isStatic;
        playValidators = isStatic ? null : new ValidatorSet();
        soundValidators = isStatic ? null : new ValidatorSet();
    }

    public boolean isStatic() {
        return isStatic;
    }

    public ValidatorSet getValidators() {
        return playValidators;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Keeps the position inside the items before the cover is shown. */
    public void prepare() {
        if (currentPosition < 0 || currentPosition >= items.size()) {
            currentPosition = 0;
        }
    }

    public void onDialogOpened(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onDialogClosed(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Shows the current item in the pager; paused holds it still. */
    public void updatePager(CoverViewPager pager, boolean paused) {
        pager.setOrUpdateModel(this);
        if (paused) {
            pager.pause();
        }
    }

    /** The pager the cover plays in from now on. */
    public void attachPager(CoverViewPager pager) {
        this.pager = pager;
        pager.setOrUpdateModel(this);
    }

    public CoverViewPager getPager() {
        return pager;
    }

    /** One picture or video of the cover. */
    public static class Item {
        public final String url;
        public final String trackingId;

        public Item(String url, String trackingId) {
            this.url = url;
            this.trackingId = trackingId;
        }
    }
}
