/*
 * Fetches the user's whole friends list with first and last names and filters it on the device
 * with a case-insensitive substring test on "first last". The matches go to the page as one
 * FRIENDS_SEARCH Result, and a failed request becomes a Failed event.
 */
package com.vk.webapp.commands

import com.vk.api.base.ApiRequest
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import org.json.JSONArray
import org.json.JSONObject

/** The user's friends whose name has {q} in it: {users: [{id, first_name, last_name}]}. */
class VkUiFriendsSearchCommand : VkUiBaseCommand() {
    override fun execute(data: String?) {
        // The query is lowercased once here and compared with the lowercased full name. An empty
        // or missing q is contained in every name, so every friend matches.
        val query = JSONObject(data ?: "{}").optString("q").lowercase()
        val friends = object : ApiRequest<JSONArray>("friends.get") {
            override fun a(reply: JSONObject): JSONArray = reply.getJSONObject("response").getJSONArray("items")
        }.c("fields", "first_name,last_name")
        disposables?.add(friends.toUiObservable().subscribe({ items ->
            val users = JSONArray()
            for (i in 0 until items.length()) {
                val u = items.getJSONObject(i)
                val first = u.optString("first_name")
                val last = u.optString("last_name")
                // For example, q "n s" matches first "Ann" and last "Smith", because "ann smith"
                // contains it. A friend with neither name becomes " ".
                if ("$first $last".lowercase().contains(query)) {
                    // getInt throws on an item without id, while missing names are sent as "".
                    users.put(JSONObject().put("id", u.getInt("id")).put("first_name", first).put("last_name", last))
                }
            }
            bridge?.sendEvent(JsApiMethodType.FRIENDS_SEARCH, "VKWebAppFriendsSearchResult", JSONObject().put("users", users))
        }, {
            bridge?.sendEvent(JsApiMethodType.FRIENDS_SEARCH, "VKWebAppFriendsSearchFailed", VkAppsErrors.fromThrowable(it))
        }))
    }
}
