/*
 * Starts a refresh of the delayed runnable's entry. It shows progress, then calls
 * StoriesController.refreshStory and leaves the result to StoryViewRefreshCallback.
 */
package com.vk.stories.view;

import com.vk.stories.StoriesController;

class StoryViewRefreshRunnable implements Runnable {
    final StoryViewAlertRunnable alert;

    StoryViewRefreshRunnable(StoryViewAlertRunnable alert) {
        this.alert = alert;
    }

    @Override
    public void run() {
        this.alert.delayed.view.showProgress();
        StoriesController.refreshStory(this.alert.delayed.entry, this.alert.delayed.view.getContext(), new StoryViewRefreshCallback(this));
    }
}
