/*
 * Puts plain text on the system clipboard with no label.
 */
package com.vk.im.ui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.vk.core.util.AppContextHolder;

public class ClipboardUtils {
    public static void copyText(Context context, String text) {
        // A null context falls back to the application context.
        Context c = context != null ? context : AppContextHolder.context;
        ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
