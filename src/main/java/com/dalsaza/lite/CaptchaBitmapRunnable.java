/*
 * Runnable that takes a CaptchaActivity and a Bitmap at construction, then passes that bitmap to
 * the activity's setCaptchaBitmap when run.
 */
package com.dalsaza.lite;

import android.graphics.Bitmap;

public final class CaptchaBitmapRunnable implements Runnable {

    private final CaptchaActivity activity;
    private final Bitmap bitmap;

    public CaptchaBitmapRunnable(CaptchaActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        activity.setCaptchaBitmap(bitmap);
    }
}
