/*
 * Builds and shows the dialog that offers to refresh one story or the owner's stories. It reaches
 * the story view, its data and its formatter through the delayed runnable that posted it.
 */
package com.vk.stories.view;

import com.dalsaza.lite.R;
import com.vk.core.util.AlertDialogs;

class StoryViewAlertRunnable implements Runnable {
    final StoryViewDelayedRunnable delayed;

    StoryViewAlertRunnable(StoryViewDelayedRunnable delayed) {
        this.delayed = delayed;
    }

    @Override
    public void run() {
        AlertDialogs.Builder builder = AlertDialogs.createBuilder(this.delayed.view.getContext());
        builder.addAction(R.string.story_refresh, new StoryViewRefreshRunnable(this));
        // The second action's label carries the owner id run through the view's formatter.
        builder.addActionText(this.delayed.view.getResources().getString(R.string.story_refresh_count, new Object[]{this.delayed.view.formatter.format(this.delayed.view.data.getOwnerId())}), new StoryViewCountRunnable(this));

        this.delayed.view.setDialog(builder.show());
    }
}
