package com.vk.core.dialogs.alert;

import android.app.AlertDialog;
import android.content.Context;

/** The app's alert dialog, themed by the activity's alertDialogTheme. */
public class VkAlertDialog {
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
