/*
 * Relays story-entry notifications to the container's updateEntry along with the event id and
 * type. The payload is cast to StoryEntry, so any other non-null payload throws
 * ClassCastException.
 */
package com.vk.stories.view;

import base.core.util.notifications.NotificationListener;

import com.vk.dto.stories.model.StoryEntry;

public final class StoryViewEntryListener implements NotificationListener<Object> {
   private final StoryViewContainer container;

   public StoryViewEntryListener(StoryViewContainer container) {
      this.container = container;
   }

   @Override
   public final void onNotification(int eventId, int eventType, Object entry) {
      this.container.updateEntry(eventId, eventType, (StoryEntry) entry);
   }
}
