package com.dalsaza.lite.audio.utils;

import android.content.Context;
import android.os.PowerManager;

/** A partial wake lock under a tag; release is safe when it is not held. */
public class WakeLockEx {
    private final PowerManager.WakeLock lock;

    public WakeLockEx(Context context, String tag) {
        lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
    }

    public void release() {
        if (lock.isHeld()) {
            lock.release();
        }
    }
}
