/*
 * Turns on WebView content debugging when the installed app is flagged debuggable, and leaves
 * other builds unchanged.
 */
package com.vk.core.util

import android.app.Application
import android.content.pm.ApplicationInfo
import android.webkit.WebView

/** Debug builds: web pages can be inspected. */
object DebugUtils {
    @JvmStatic
    fun init(app: Application) {
        if (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }
}
