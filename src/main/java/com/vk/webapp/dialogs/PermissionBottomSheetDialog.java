package com.vk.webapp.dialogs;

import android.content.Context;

import com.dalsaza.lite.R;
import com.vk.common.view.dialogs.ConfirmationBottomSheetDialog;

/** Asks the user to let a web app have some of their data. */
public final class PermissionBottomSheetDialog {
    private PermissionBottomSheetDialog() {
    }

    public static ConfirmationBottomSheetDialog createPhoneDialog(Context context) {
        return ConfirmationBottomSheetDialog.create(context.getString(R.string.vk_apps_permission_phone_title),
                context.getString(R.string.vk_apps_permission_phone_message),
                context.getString(R.string.vk_apps_allow), context.getString(R.string.vk_apps_deny));
    }
}
