/*
 * Runnable that calls runCallback on the CaptchaActivity given at construction each time it runs.
 */
package com.dalsaza.lite;

public final class CaptchaRunnable implements Runnable {

    private final CaptchaActivity activity;

    public CaptchaRunnable(CaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runCallback();
    }
}
