package com.vk.metrics.eventtracking;

import com.vk.log.L;

/** Crash and event tracker: no metrics service here, events and caught exceptions go to the log. */
public final class VkTracker {
    public static final VkTracker instance = new VkTracker();
    public static final VkTracker INSTANCE = instance;

    public void logException(String tag, Throwable t) {
        L.e(tag, t);
    }

    public static void logException(Throwable t) {
        L.e(t);
    }

    public void track(Event event) {
        L.d("event", event.getName());
    }
}
