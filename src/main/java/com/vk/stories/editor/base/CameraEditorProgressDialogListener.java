package com.vk.stories.editor.base;

import android.app.ProgressDialog;
import android.content.Context;

import base.core.util.dialogs.VKProgressDialog;

/**
 * Shows how far preparing a story has come, in percent; getting the music is its first half
 * (onProgress), the rest is set directly (setProgress). The encoder's onProgress(100) closes it.
 */
public class CameraEditorProgressDialogListener implements com.vk.stories.util.CameraVideoEncoder.Listener {
    private final VKProgressDialog dialog;

    public CameraEditorProgressDialogListener(Context context, boolean cancelable) {
        dialog = new VKProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    @Override
    public void onProgress(int percent) {
        setProgress(percent / 2);
        if (percent == 100) {
            dialog.dismiss();
        }
    }

    public void setProgress(int percent) {
        dialog.setProgress(percent);
    }
}
