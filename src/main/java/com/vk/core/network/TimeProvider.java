package com.vk.core.network;

/** The current time for server-side deadlines, in ms. */
public final class TimeProvider {
    private TimeProvider() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
