/*
 * Dialog cancel listener that passes the cancelled dialog to CaptchaActivity.onDialogCancel so the
 * activity can react to the cancellation.
 */
package com.dalsaza.lite;

import android.content.DialogInterface;

public final class CaptchaCancelListener implements DialogInterface.OnCancelListener {

    private final CaptchaActivity activity;

    public CaptchaCancelListener(CaptchaActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        activity.onDialogCancel(dialog);
    }
}
