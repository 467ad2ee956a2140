package com.vk.core.util;

public class TimeUtils {
    /** Now in unix seconds. */
    public static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /** A unix time as a short local date and time. */
    public static String formatTime(int time) {
        return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT).format(new java.util.Date(time * 1000L));
    }
}
