/*
 * Shows a toast from a string resource or plain text. Only showToast(res, isLong) with isLong true
 * gives a long toast; every other call gives a short one.
 */
package com.vk.core.util;

import android.widget.Toast;

/** Short or long toasts on the app context. */
public class ToastUtils {

    public static void show(int res) {
        showToast(res, false);
    }

    public static void showToast(int res, boolean isLong) {
        Toast.makeText(AppContextHolder.context, res, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int res) {
        showToast(res, false);
    }

    public static void showToast(String text) {
        Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show();
    }
}
