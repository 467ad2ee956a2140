package com.vk.webapp.helpers

import com.vk.log.L

/** Records what the user did in a web app's dialogs, per app. */
class VkAppsAnalytics(private val appId: Int) {
    fun logEvent(event: String, action: String) {
        L.d("vk_apps", appId, event, action)
    }
}
