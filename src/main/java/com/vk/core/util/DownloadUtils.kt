/*
 * Queues a URL with the system download manager, saving it in the public Downloads folder and
 * notifying while it runs and after it completes.
 */
package com.vk.core.util

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

/** Files saved to the device's Downloads folder through the system download manager. */
object DownloadUtils {
    @JvmStatic
    fun download(activity: Activity, title: String, url: String) {
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri)
                .setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.lastPathSegment ?: "file")
        (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}
