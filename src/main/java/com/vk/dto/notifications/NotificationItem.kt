package com.vk.dto.notifications

import org.json.JSONObject

/** One notification of the feed: a header line and its text. */
class NotificationItem(json: JSONObject) {
    val header: String = json.optString("header")
    val text: String = json.optString("text")
}
