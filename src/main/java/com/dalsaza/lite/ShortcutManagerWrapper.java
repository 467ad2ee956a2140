/*
 * update() starts a thread that replaces the app's dynamic launcher shortcuts with a single
 * shortcut. Its id is "open", its label is the app name, and it opens FragmentWrapperActivity with
 * ACTION_MAIN.
 */
package com.dalsaza.lite;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import java.util.Collections;

/** Keeps the launcher's dynamic shortcut to the app; update() does the work off the main thread. */
public class ShortcutManagerWrapper {
    public static final String SHORTCUT_ID = "open";

    private final Context context;

    public ShortcutManagerWrapper(Context context) {
        // The application context is kept, so the background thread does not hold on to an
        // activity passed in.
        this.context = context.getApplicationContext();
    }

    public void update() {
        new Thread(new ShortcutManagerRunnable(this)).start();
    }

    void runShortcutTask() {
        // ShortcutManager exists only from API 25, so older devices get no shortcut.
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        // There is no class extra, so FragmentWrapperActivity falls back to ProfileFragment.
        Intent open = new Intent(Intent.ACTION_MAIN, null, context, FragmentWrapperActivity.class);
        manager.setDynamicShortcuts(Collections.singletonList(new ShortcutInfo.Builder(context, SHORTCUT_ID)
                .setShortLabel(context.getString(R.string.app_name)).setIntent(open).build()));
    }
}
