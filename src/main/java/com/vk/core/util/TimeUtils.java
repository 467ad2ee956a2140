package com.vk.core.util;

public class TimeUtils {
    /** Now in unix seconds. */
    public static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }
}
