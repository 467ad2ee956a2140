/*
 * Dialog click listener that forwards each button click, with the dialog and the pressed button's
 * which value, to CaptchaActivity.onDialogClick.
 */
package com.dalsaza.lite;

import android.content.DialogInterface;

public final class CaptchaButtonListener implements DialogInterface.OnClickListener {

    private final CaptchaActivity activity;

    public CaptchaButtonListener(CaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onDialogClick(dialog, which);
    }
}
