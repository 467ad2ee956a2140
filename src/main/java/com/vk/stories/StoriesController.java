package com.vk.stories;

import base.helpers.events.RxBus;

/** Stories state shared by the screens: events tagged with an id go out on the app's bus. */
public final class StoriesController {
    private static final EventBus EVENT_BUS = new EventBus();

    private StoriesController() {
    }

    /** Where a list of stories is shown, for the viewer opened from it. */
    public enum SourceType {
        SEARCH_STORY_LIST
    }

    public static EventBus eventBus() {
        return EVENT_BUS;
    }

    public static final class EventBus {
        public void send(int id, Object data) {
            RxBus.instance.post(new Event(id, data));
        }
    }

    public static final class Event {
        public final int id;
        public final Object data;

        Event(int id, Object data) {
            this.id = id;
            this.data = data;
        }
    }
}
