/*
 * A receiver bound to one activity: register creates and registers it, unregister removes it, and
 * any ACTION_LOGOUT broadcast it gets finishes that activity.
 */
package com.dalsaza.lite.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/** Finishes its activity when the app broadcasts ACTION_LOGOUT. */
public class LogoutReceiver extends BroadcastReceiver {
    public static final String ACTION_LOGOUT = "com.dalsaza.lite.LOGOUT";

    private final Activity activity;

    private LogoutReceiver(Activity activity) {
        this.activity = activity;
    }

    public static LogoutReceiver register(Activity activity) {
        LogoutReceiver receiver = new LogoutReceiver(activity);
        IntentFilter filter = new IntentFilter(ACTION_LOGOUT);
        // From API 33 a flag is passed; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
        // out, so only this app's own can reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    /**
     * Call this once per register, on the same receiver; unregistering a receiver that isn't
     * registered throws.
     */
    public void unregister() {
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
