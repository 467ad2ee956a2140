/*
 * Holds the story view, the entry and the list index that the refresh dialog chain reads. When
 * run, it posts the dialog to the view 50 ms later.
 */
package com.vk.stories.view;

import com.vk.dto.stories.model.StoryEntry;

class StoryViewDelayedRunnable implements Runnable {
    final StoryEntry  entry;
    final int         index;
    final StoryView   view;

    StoryViewDelayedRunnable(StoryView view, StoryEntry entry, int index) {
        this.view = view;
        this.entry = entry;
        this.index = index;
    }

    @Override
    public void run() {
        this.view.postDelayed(new StoryViewAlertRunnable(this), 50L);
    }
}
