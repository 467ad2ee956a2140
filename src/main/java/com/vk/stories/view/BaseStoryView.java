/*
 * Holds the state one story page shares and a pause-aware play timer. Subclasses supply the
 * current story and its duration, and the progress values are derived from those two. Each
 * lifecycle call updates the timer first and then runs the matching playback hook; the hooks are
 * empty here, so an override of a hook keeps the timing. The contract's end, stop, hide and reload
 * map onto finish, pause, onHidden and start. Upload and entry-change events replace matching
 * entries in the container's list and report each replacement through onStoryUpdate.
 */
package com.vk.stories.view;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.vk.attachpicker.fragment.StoryReporter;
import com.vk.dto.stories.model.StoriesContainer;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.dto.stories.model.StoryOwner;
import com.vk.stories.StoriesController;

/**
 * One page of the stories viewer: the stories of one container, played on a timer. start, pause,
 * resume and finish drive the timer and the playback hooks; status, entry and upload changes
 * update the page's container; the other hooks are the viewer's events, empty here.
 */
public abstract class BaseStoryView extends FrameLayout implements BaseStoryViewContract {
    /** Play time of the current story: runs between start/resume and pause/finish. */
    public static final class StoryTimer {
        /**
         * Play time banked from earlier runs; getTime adds the current run on top of it.
         */
        private long elapsed;
        /**
         * Uptime at which the current run began, or -1 while paused, so -1 also serves as the
         * not-running flag.
         */
        private long startedAt = -1;

        /**
         * Discards any banked time and starts running at once, so each story counts from zero.
         */
        void start() {
            elapsed = 0;
            startedAt = SystemClock.uptimeMillis();
        }

        void pause() {
            // A second pause banks nothing because startedAt is already -1. For example, a timer
            // started at 1000 and paused at 3500 has elapsed 2500.
            if (startedAt >= 0) {
                elapsed += SystemClock.uptimeMillis() - startedAt;
                startedAt = -1;
            }
        }

        void resume() {
            // A resume on a running timer is ignored, so its start point does not move forward and
            // no time is lost.
            if (startedAt < 0) {
                startedAt = SystemClock.uptimeMillis();
            }
        }

        boolean isRunning() {
            return startedAt >= 0;
        }

        public long getTime() {
            // With elapsed 2500, resumed at 4000 and read at 4600, the result is 2500 + 600 = 3100
            // ms. uptimeMillis stops during deep sleep, so that time is not counted.
            return elapsed + (startedAt >= 0 ? SystemClock.uptimeMillis() - startedAt : 0);
        }
    }

    protected final StoriesContainer storiesContainer;
    protected final StoryView.Callback callback;
    protected final View.OnTouchListener touchListener;
    protected final boolean live;
    protected final StoriesController.SourceType sourceType;
    protected final int position;
    protected final StoryTimer timer = new StoryTimer();
    protected View progressView;
    protected Window containerWindow;

    public BaseStoryView(Context context, StoriesContainer container, StoryView.Callback callback,
            View.OnTouchListener touchListener, boolean live, StoriesController.SourceType sourceType, int position) {
        super(context);
        this.storiesContainer = container;
        this.callback = callback;
        this.touchListener = touchListener;
        this.live = live;
        this.sourceType = sourceType;
        this.position = position;
    }

    public void setContainerWindow(Window window) {
        containerWindow = window;
    }

    /** Share of the current story played, 0..1. */
    public float getDefaultTimerProgress() {
        // 3100 ms of a 5000 ms story gives 0.62. 6000 ms gives 1.2, capped to 1, so a story that
        // runs over still reads as full.
        return Math.min(1f, timer.getTime() / (float) getStoryDurationMilliseconds());
    }

    public void start() {
        timer.start();
        startPlayback();
    }

    public void pause() {
        timer.pause();
        pausePlayback();
    }

    public void resume() {
        timer.resume();
        resumePlayback();
    }

    /**
     * The timer is paused here, not reset, so getCurrentTime still reports the time played
     * afterwards. onReleased runs last, after playback has stopped.
     */
    public void finish() {
        timer.pause();
        stopPlayback();
        onReleased();
    }

    @Override
    public void end() {
        finish();
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void hide() {
        onHidden();
    }

    @Override
    public void reload() {
        start();
    }

    /** The page's owner is now that user's friend (or not) as the status says. */
    @Override
    public void friendStatusChanged(int userId, int status) {
        // The owner's profile object is changed in place. Other user ids are ignored, and so is a
        // container with no owner or no profile.
        StoryOwner owner = storiesContainer.getOwner();
        if (owner != null && owner.userProfile != null && owner.userProfile.uid == userId) {
            owner.userProfile.friendStatus = status;
        }
    }

    /** The page's community has the user as a member (or not) as the status says. */
    @Override
    public void groupStatusChanged(int groupId, int status) {
        StoryOwner owner = storiesContainer.getOwner();
        if (owner != null && owner.group != null && owner.group.id == groupId) {
            owner.group.memberStatus = status;
        }
    }

    public abstract StoryEntry getCurrentStory();

    public abstract int getStoryDurationMilliseconds();

    public long getCurrentTime() {
        return timer.getTime();
    }

    /**
     * Subclasses may override getCurrentProgress; by default it is the timer's share of the
     * story's duration.
     */
    public float getCurrentProgress() {
        return getDefaultTimerProgress();
    }

    public boolean isPlaceholder() {
        return false;
    }

    public boolean isBlocked() {
        return false;
    }

    public void startPlayback() {
    }

    public void pausePlayback() {
    }

    public void resumePlayback() {
    }

    public void stopPlayback() {
    }

    public void onReleased() {
    }

    public void onHidden() {
    }

    public void onDialogShown(Dialog dialog) {
    }

    public void onDestroyed() {
    }

    public void onClosed() {
    }

    public void onScrollStarted() {
    }

    public void onScrollFinished() {
    }

    public void onShown() {
    }

    public void onOpened() {
    }

    public void onScrolled(int first, int second) {
    }

    public void onStoryIndexChanged(int first, int second) {
    }

    public void onPositionChanged(int first, int second) {
    }

    public void showControls() {
    }

    public void hideControls() {
    }

    public void onStoryUpdate(StoriesController.StoryUpdate update) {
    }

    public void onKeyboardShown() {
    }

    public void onKeyboardHidden() {
    }

    public void onUploadStarted(StoriesController.UploadResult result) {
    }

    public void setUploadProgress(StoriesController.UploadResult result) {
    }

    /** The published story takes the place of its uploading (local) entry. */
    public void setUploadDone(StoriesController.UploadResult result) {
        // Matching looks only at local entries, by the upload's local id, so the uploading
        // placeholder is the one replaced.
        replaceEntry(result.story, true, result.localId);
    }

    public void setUploadFailed(StoriesController.UploadResult result) {
    }

    public void onPlayStateChanged(boolean play) {
    }

    /** The changed story takes the place of the page's copy of it. */
    public void onStoryEntryChanged(StoryEntry entry) {
        // Matching looks only at non-local entries, by the entry's own id.
        replaceEntry(entry, false, entry.id);
    }

    /**
     * Each entry that matches on the local flag, id and owner is overwritten where it stands, so
     * the list keeps its length and order. Each duplicate match is replaced and reported on its
     * own. When nothing matches, nothing happens.
     */
    private void replaceEntry(StoryEntry entry, boolean local, int id) {
        java.util.ArrayList<StoryEntry> entries = storiesContainer.getStoryEntries();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).local == local && entries.get(i).id == id && entries.get(i).ownerId == entry.ownerId) {
                entries.set(i, entry);
                onStoryUpdate(new StoriesController.StoryUpdate(entry));
            }
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void setPreloadSource(StoryReporter.PreloadSource source) {
    }

    public void onTouch(View v, MotionEvent event) {
    }
}
