package com.vk.menu;

import android.util.SparseIntArray;

/** Unread counters of the menu's sections, by menu item id. */
public final class MenuUtils {
    private static final SparseIntArray counters = new SparseIntArray();

    public static int getCounter(int itemId) {
        return counters.get(itemId);
    }

    public static void setCounter(int itemId, int count) {
        counters.put(itemId, count);
    }
}
