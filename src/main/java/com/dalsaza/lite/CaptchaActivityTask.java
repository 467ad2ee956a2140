/*
 * Runnable that holds a CaptchaActivity and calls its runTask on whatever thread executes it.
 */
package com.dalsaza.lite;

public final class CaptchaActivityTask implements Runnable {

    private final CaptchaActivity activity;

    public CaptchaActivityTask(CaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runTask();
    }
}
