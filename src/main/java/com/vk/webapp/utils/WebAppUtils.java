package com.vk.webapp.utils;

import android.os.Handler;
import android.os.Looper;

public final class WebAppUtils {
    private WebAppUtils() {
    }

    /** Runs r now when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
