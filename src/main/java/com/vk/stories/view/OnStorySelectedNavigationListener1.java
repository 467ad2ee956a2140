/*
 * Turns each story navigation into a screen-tracking event. It builds a `STORY` screen whose item
 * is typed `NARRATIVE` or `STORY`, carrying the entry's id and owner id, and passes it to the
 * injected tracking listeners.
 */
package com.vk.stories.view;

import com.vk.core.ui.tracking.UiTrackingListeners;
import com.vk.core.ui.tracking.UiTrackingScreen;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.stat.scheme.SchemeStat;

public final class OnStorySelectedNavigationListener1 implements OnStorySelectedNavigationListener {
    private final UiTrackingListeners tracking;

    public OnStorySelectedNavigationListener1(UiTrackingListeners tracking) {
        this.tracking = tracking;
    }

    @Override
    public void onStoryNavigated(StoryEntry storyEntry, boolean isNarrative) {
        UiTrackingScreen screen = new UiTrackingScreen(SchemeStat.EventScreen.STORY);
        // The `isNarrative` flag alone chooses the item type; the screen is `STORY` either way.
        SchemeStat.EventItem.Type type = isNarrative ? SchemeStat.EventItem.Type.NARRATIVE : SchemeStat.EventItem.Type.STORY;
        screen.setEventItem(new SchemeStat.EventItem(type, Integer.valueOf(storyEntry.id), Integer.valueOf(storyEntry.ownerId)));
        this.tracking.trackScreen(null, screen, true);
    }
}
