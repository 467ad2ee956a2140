/*
 * Builds the bottom sheets that ask the user to share their phone number, email or location with a
 * web app. Each public factory picks a title and message resource and passes them to create, which
 * adds the shared Allow and Deny labels.
 */
package com.vk.webapp.dialogs;

import android.content.Context;

import com.dalsaza.lite.R;
import com.vk.common.view.dialogs.ConfirmationBottomSheetDialog;

/** Asks the user to let a web app have some of their data. */
public final class PermissionBottomSheetDialog {
    private PermissionBottomSheetDialog() {
    }

    public static ConfirmationBottomSheetDialog createPhoneDialog(Context context) {
        return create(context, R.string.vk_apps_permission_phone_title, R.string.vk_apps_permission_phone_message);
    }

    public static ConfirmationBottomSheetDialog createEmailDialog(Context context) {
        return create(context, R.string.vk_apps_permission_email_title, R.string.vk_apps_permission_email_message);
    }

    public static ConfirmationBottomSheetDialog createGeoDialog(Context context) {
        return create(context, R.string.vk_apps_permission_geo_title, R.string.vk_apps_permission_geo_message);
    }

    /**
     * title and message are string resource IDs, resolved against context here along with the two
     * button labels.
     */
    private static ConfirmationBottomSheetDialog create(Context context, int title, int message) {
        return ConfirmationBottomSheetDialog.create(context.getString(title), context.getString(message),
                context.getString(R.string.vk_apps_allow), context.getString(R.string.vk_apps_deny));
    }
}
