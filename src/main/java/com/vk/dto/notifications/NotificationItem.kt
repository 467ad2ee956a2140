package com.vk.dto.notifications

import org.json.JSONObject

/** One notification of the feed: a header line and its text. */
class NotificationItem(json: JSONObject) {
    val header: String = json.optString("header")
    val text: String = json.optString("text")
    val type: String = json.optString("type")
    private val action: Action? = json.optJSONObject("action")?.let { Action(it) }

    fun isMoneyTransfer(): Boolean = type == "money_transfer"

    fun action(): Action? = action

    /** What a tap on the notification does; its JSON carries the object it is about. */
    class Action(private val json: JSONObject) {
        fun json(): JSONObject = json
    }
}
