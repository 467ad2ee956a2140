/*
 * Hands any URL string to the system as an ACTION_VIEW intent, started from the given activity.
 */
package com.dalsaza.lite.im

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens a chat item's link. */
class ImContentOpenHelper(private val activity: Activity) {
    fun open(url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
