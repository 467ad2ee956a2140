package com.vk.core.util;

import android.widget.Toast;

/** Toasts on the app context. */
public class ToastUtils {

    public static void show(int res) {
        Toast.makeText(AppContextHolder.context, res, Toast.LENGTH_SHORT).show();
    }
}
