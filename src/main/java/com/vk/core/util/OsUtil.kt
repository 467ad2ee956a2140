/*
 * Checks whether the device runs at least Android 6.0 (M) or 8.0 (O).
 */
package com.vk.core.util

import android.os.Build

object OsUtil {
    @JvmStatic
    fun isAtLeastM(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    @JvmStatic
    fun isAtLeastO(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
