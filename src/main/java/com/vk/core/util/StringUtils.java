package com.vk.core.util;

/** Short forms of numbers for badges. */
public final class StringUtils {
    /** 999 stays "999", 1500 is "1K", 2000000 is "2M". */
    public static String formatCounter(long count) {
        if (Math.abs(count) < 1000) {
            return Long.toString(count);
        }
        return Math.abs(count) < 1000000 ? count / 1000 + "K" : count / 1000000 + "M";
    }
}
