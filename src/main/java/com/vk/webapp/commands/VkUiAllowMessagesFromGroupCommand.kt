/*
 * Reads a community id from the page's JSON, calls messages.allowMessagesFromGroup with it, and
 * answers the page with one ALLOW_MESSAGES_FROM_GROUP event: Result with the request's Boolean, or
 * Failed with the error VkAppsErrors builds.
 */
package com.vk.webapp.commands

import com.vk.api.base.BooleanApiRequest
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import org.json.JSONObject

/** Lets the community {group_id} write to the user (messages.allowMessagesFromGroup). */
class VkUiAllowMessagesFromGroupCommand : VkUiBaseCommand() {
    override fun execute(data: String?) {
        // No data is read as an empty object. A missing or non-numeric group_id gives 0, so the
        // check below rejects it, and it also rejects a negative id such as -5.
        val groupId = JSONObject(data ?: "{}").optInt("group_id")
        if (groupId <= 0) {
            bridge?.sendEvent(JsApiMethodType.ALLOW_MESSAGES_FROM_GROUP, "VKWebAppAllowMessagesFromGroupFailed", VkAppsErrors.Client.MISSING_PARAMS.toJson())
            return
        }
        // With the safe call, a null disposables skips the whole add, request included, and the
        // page gets no event.
        disposables?.add(BooleanApiRequest("messages.allowMessagesFromGroup").b("group_id", groupId).toUiObservable().subscribe({
            bridge?.sendEvent(JsApiMethodType.ALLOW_MESSAGES_FROM_GROUP, "VKWebAppAllowMessagesFromGroupResult", JSONObject().put("result", it))
        }, {
            bridge?.sendEvent(JsApiMethodType.ALLOW_MESSAGES_FROM_GROUP, "VKWebAppAllowMessagesFromGroupFailed", VkAppsErrors.fromThrowable(it))
        }))
    }
}
