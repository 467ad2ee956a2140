/*
 * Requests groups.get for the signed-in user with extended=1. Each reply item becomes a Group with
 * its id, name and 100 px photo, and the list is wrapped with the reply's count in a pagination
 * list emitted through an Observable.
 */
package com.vk.stories.a1

import com.dalsaza.lite.auth.VKAccountManager
import com.vk.api.base.ApiRequest
import com.vk.api.base.VkPaginationList
import com.vk.dto.group.Group
import io.reactivex.Observable
import org.json.JSONObject

/** The communities of the signed-in user that a story can be posted as. */
object StoryGroups {
    @JvmStatic
    fun loadData(): Observable<VkPaginationList<Group>> = object : ApiRequest<VkPaginationList<Group>>("groups.get") {
        override fun a(reply: JSONObject): VkPaginationList<Group> {
            // A reply without response, items, an item id or count throws from the get calls. A
            // missing name or photo becomes an empty string through optString.
            val r = reply.getJSONObject("response")
            val items = r.getJSONArray("items")
            val groups = (0 until items.length()).map { items.getJSONObject(it) }.map {
                Group().apply {
                    id = it.getInt("id")
                    name = it.optString("name")
                    photo = it.optString("photo_100")
                }
            }
            return VkPaginationList(groups, r.getInt("count"))
        }
    }.b("user_id", VKAccountManager.getCurrent().getUid()).b("extended", 1).toObservable()
}
