/*
 * Builds the bottom sheet that asks the user to join a community.
 */
package com.vk.webapp.dialogs;

import android.content.Context;

import com.dalsaza.lite.R;
import com.vk.common.view.dialogs.ConfirmationBottomSheetDialog;
import com.vk.dto.group.Group;

/** Asks the user to join the community a web app names. */
public final class SubscribeBottomSheetDialog {
    private SubscribeBottomSheetDialog() {
    }

    /**
     * The sheet's title is the group's own name, not a resource; group must be non-null, or
     * reading group.name throws NullPointerException.
     */
    public static ConfirmationBottomSheetDialog create(Context context, Group group) {
        return ConfirmationBottomSheetDialog.create(group.name, context.getString(R.string.vk_apps_join_group_message),
                context.getString(R.string.vk_apps_join_group), context.getString(R.string.vk_apps_deny));
    }
}
