package com.dalsaza.lite;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class ViewUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs now when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    /** Sets the visibility of a view that may be absent. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Shows the dialog unless its activity is finishing. */
    public static void showSafely(Dialog dialog) {
        Activity a = dialog.getOwnerActivity();
        if (a == null || !a.isFinishing()) dialog.show();
    }

    public static void dismissSafely(Dialog dialog) {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
