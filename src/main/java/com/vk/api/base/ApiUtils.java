/*
 * Shows the server's error message from an API execution error as a short toast; the private
 * constructor keeps this static helper from being instantiated.
 */
package com.vk.api.base;

import android.content.Context;
import android.widget.Toast;

import com.vk.api.sdk.exceptions.VKApiExecutionException;

/** Shows API errors to the user. */
public final class ApiUtils {
    private ApiUtils() {
    }

    public static void showError(Context context, VKApiExecutionException e) {
        Toast.makeText(context, e.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }
}
