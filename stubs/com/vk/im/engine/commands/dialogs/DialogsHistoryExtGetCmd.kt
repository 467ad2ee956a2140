// Stand-in for the messaging engine's dialogs history command: a page of the user's conversations with messages.getConversations.
package com.vk.im.engine.commands.dialogs

import com.vk.api.base.ApiRequest
import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.ImEngineCmd
import com.vk.im.engine.models.Image
import com.vk.im.engine.models.ImageList
import com.vk.im.engine.models.Profile
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.Source
import com.vk.im.engine.models.Weight
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.dialogs.DialogsFilter
import com.vk.im.engine.models.dialogs.DialogsHistory
import com.vk.im.engine.models.dialogs.DialogsHistoryExt
import org.json.JSONObject

class DialogsHistoryGetArgs(val since: Weight, val filter: DialogsFilter, val limit: Int, val source: Source,
                            val awaitNetwork: Boolean, val changerTag: Any?)

class DialogsHistoryExtGetCmd(private val args: DialogsHistoryGetArgs) : ImEngineCmd<DialogsHistoryExt> {
    override fun onExecute(engine: ImEngine): DialogsHistoryExt =
        conversationsRequest("messages.getConversations", args.limit, 0).executeSync()
}

/** The conversations reply (extended: with the users it names) read as dialogs and profiles. */
internal fun conversationsRequest(method: String, count: Int, offset: Int) = object : ApiRequest<DialogsHistoryExt>(method) {
    override fun a(reply: JSONObject): DialogsHistoryExt {
        val r = reply.getJSONObject("response")
        val items = r.getJSONArray("items")
        val dialogs = (0 until items.length()).map { items.getJSONObject(it) }.map {
            val id = it.getInt("peer_id")
            Dialog(id, if (id >= 2_000_000_000) Dialog.ChatSettings(it.optString("title")) else null)
        }
        val users = r.optJSONArray("profiles")
        val profiles = (0 until (users?.length() ?: 0)).map { users!!.getJSONObject(it) }.associate { it.getInt("id") to parseProfile(it) }
        return DialogsHistoryExt(DialogsHistory(dialogs, offset + dialogs.size < r.getInt("count")), ProfilesSimpleInfo(profiles))
    }
}.apply {
    b("count", count)
    b("offset", offset)
    b("extended", 1)
}

/** A users.get-style user with the avatar sizes (photo_<width>) it has. */
internal fun parseProfile(u: JSONObject, sizes: List<Int> = listOf(50, 100)) = Profile(u.getInt("id"), u.optString("first_name") + " " + u.optString("last_name"),
    ImageList(sizes.filter { u.optString("photo_$it").isNotEmpty() }.map { Image(u.getString("photo_$it"), it) }))
