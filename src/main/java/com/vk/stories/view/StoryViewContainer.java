package com.vk.stories.view;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import base.core.util.notifications.NotificationListener;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.stories.StoriesController;

/**
 * Holds the viewer's story pages (views inside it that are BaseStoryViewContract) and hands each
 * container-wide action to every page; friend and group status broadcasts, changed stories (116)
 * and finished uploads (102) arrive while attached.
 */
public class StoryViewContainer extends FrameLayout {
    public interface ContractAction {
        void apply(BaseStoryViewContract contract);
    }

    /** Gets a count the viewer loaded for a story. */
    public interface CountListener {
        void setCount(int ownerId, int storyId, long count);
    }

    private final StoryViewStatusReceiver statusReceiver = new StoryViewStatusReceiver(this);
    private final StoryViewEntryListener entryListener = new StoryViewEntryListener(this);
    private final NotificationListener<StoriesController.UploadResult> uploadListener =
            (id, type, result) -> dispatch(this, new StoriesControllerAction(result));

    public StoryViewContainer(Context context) {
        super(context);
    }

    /** An entry changed elsewhere (event eventId): every page shows it anew. */
    public void updateEntry(int eventId, int eventType, StoryEntry entry) {
        dispatch(this, new StoryViewEntryAction(entry));
    }

    static void applyEntry(StoryEntry entry, BaseStoryViewContract contract) {
        if (contract instanceof BaseStoryView) {
            ((BaseStoryView) contract).onStoryEntryChanged(entry);
        }
    }

    static void applyUploadResult(StoriesController.UploadResult result, BaseStoryViewContract contract) {
        if (contract instanceof BaseStoryView) {
            ((BaseStoryView) contract).setUploadDone(result);
        }
    }

    /** Playback goes on while enabled and waits while not. */
    static void applyEnabled(boolean enabled, BaseStoryViewContract contract) {
        if (contract instanceof BaseStoryView) {
            if (enabled) {
                ((BaseStoryView) contract).resume();
            } else {
                ((BaseStoryView) contract).pause();
            }
        }
    }

    /** The pages may sit in a pager inside the container. */
    static void dispatch(ViewGroup group, ContractAction action) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BaseStoryViewContract) {
                action.apply((BaseStoryViewContract) child);
            } else if (child instanceof ViewGroup) {
                dispatch((ViewGroup) child, action);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter("com.vkontakte.android.ACTION_FRIEND_STATUS_CHANGED");
        filter.addAction("com.vkontakte.android.ACTION_GROUP_STATUS_CHANGED");
        getContext().registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        StoriesController.getNotificationCenter().addListener(116, entryListener);
        StoriesController.getNotificationCenter().addListener(102, uploadListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(statusReceiver);
        StoriesController.getNotificationCenter().removeListener(entryListener);
        StoriesController.getNotificationCenter().removeListener(uploadListener);
        super.onDetachedFromWindow();
    }
}
