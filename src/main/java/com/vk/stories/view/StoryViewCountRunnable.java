/*
 * Starts a refresh of the owner's stories. It shows progress, then calls
 * StoriesController.refreshStoryCount with the entry's owner and source ids and the current entry
 * count, and leaves the result to StoryViewCountCallback.
 */
package com.vk.stories.view;

import com.vk.stories.StoriesController;

class StoryViewCountRunnable implements Runnable {
    final StoryViewAlertRunnable alert;

    StoryViewCountRunnable(StoryViewAlertRunnable alert) {
        this.alert = alert;
    }

    @Override
    public void run() {
        this.alert.delayed.view.showProgress();
        StoriesController.refreshStoryCount(this.alert.delayed.entry.ownerId, this.alert.delayed.entry.sourceId, this.alert.delayed.entry.sourceOwnerId, this.alert.delayed.view.data.getStoryEntries().size(), this.alert.delayed.view.getContext(), new StoryViewCountCallback(this));
    }
}
