package com.vk.stories.view;

import com.vk.core.util.AlertDialogs;

/**
 * Builds a two-action alert: one action refreshes the story, the other runs the count request and
 * is labelled with the formatted data id.
 */
class StoryViewAlertRunnable implements Runnable {
    final StoryViewDelayedRunnable delayed;

    StoryViewAlertRunnable(StoryViewDelayedRunnable delayed) {
        this.delayed = delayed;
    }

    @Override
    public void run() {
        AlertDialogs.Builder builder = AlertDialogs.createBuilder(this.delayed.view.getContext());
        builder.addAction(2131889887, new StoryViewRefreshRunnable(this));
        builder.addActionText(this.delayed.view.getResources().getString(2131889885, new Object[]{this.delayed.view.formatter.format(this.delayed.view.data.getOwnerId())}), new StoryViewCountRunnable(this));

        this.delayed.view.setDialog(builder.show());
    }
}
