package com.vk.core.util;

/** Resource values through the app context. */
public final class ResUtils {
    private ResUtils() {
    }

    public static int getColor(int colorRes) {
        return AppContextHolder.context.getColor(colorRes);
    }
}
