/*
 * Guards against running on the main thread and posts work to it through one Handler bound to the
 * main looper.
 */
package com.vk.core.util;

import android.os.Handler;
import android.os.Looper;

/** Thread checks and posting to the main thread. */
public final class ThreadUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void checkNotMainThread() {
        // Throws only on the main thread; any other thread passes, with or without a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not run on the main thread");
        }
    }

    public static void post(Runnable r) {
        handler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        handler.postDelayed(r, delayMs);
    }
}
