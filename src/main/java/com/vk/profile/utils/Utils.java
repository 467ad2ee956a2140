/*
 * Puts text on the clipboard through the android.text ClipboardManager and then shows a "copied"
 * toast.
 */
package com.vk.profile.utils;

import android.content.Context;
import android.text.ClipboardManager;

import com.vk.core.util.ToastUtils;
import com.dalsaza.lite.R;

public final class Utils {

    public static final void copyToClipboard(Context ctx, String text) {
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setText(text);
        }
        // The toast is shown even when no clipboard service was returned.
        ToastUtils.showToast(R.string.text_copied, false);
    }
}
