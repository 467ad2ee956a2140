package com.vk.stories;

import base.helpers.events.RxBus;

/** Stories state shared by the screens: events tagged with an id go out on the app's bus. */
public final class StoriesController {
    private static final EventBus EVENT_BUS = new EventBus();

    private StoriesController() {
    }

    /** Sticker animations go through the native RLottie renderer only when asked for (forceSized). */
    public static boolean useSizedLottieAnimations() {
        return false;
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

    /** The one-time (bomb) story tip of the editor is shown once per install. */
    public static boolean isOneTimeTipShown() {
        return com.vk.core.preference.Preference.getPrefs("stories").getBoolean("one_time_tip_shown", false);
    }

    public static void setOneTimeTipShown() {
        com.vk.core.preference.Preference.getPrefs("stories").edit().putBoolean("one_time_tip_shown", true).apply();
    }
}
