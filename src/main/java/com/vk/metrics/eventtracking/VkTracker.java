package com.vk.metrics.eventtracking;

import com.vk.log.L;

/** Crash and event tracker: records caught exceptions in the log. */
public final class VkTracker {
    public static final VkTracker instance = new VkTracker();

    public void logException(String tag, Throwable t) {
        L.e(tag, t);
    }
}
