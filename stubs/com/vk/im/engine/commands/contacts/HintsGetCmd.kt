// Stand-in for the messaging engine's contact hints: the user's friends in hint order, from execute.getFriends.
package com.vk.im.engine.commands.contacts

import com.vk.api.base.ApiRequest
import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.ImEngineCmd
import com.vk.im.engine.commands.dialogs.parseProfile
import com.vk.im.engine.models.Profile
import com.vk.im.engine.models.Source
import org.json.JSONObject

class HintsGetCmd(private val limit: Int, private val source: Source, private val changerTag: Any?) : ImEngineCmd<List<Profile>> {
    override fun onExecute(engine: ImEngine): List<Profile> = object : ApiRequest<List<Profile>>("execute.getFriends") {
        override fun a(reply: JSONObject): List<Profile> {
            val r = reply.getJSONObject("response")
            val items = r.getJSONObject("friends").getJSONArray("items")
            val byId = (0 until items.length()).map { items.getJSONObject(it) }.associateBy { it.getInt("id") }
            val hints = r.getJSONArray("hints")
            return (0 until hints.length()).mapNotNull { byId[hints.getInt(it)] }.take(limit).map { parseProfile(it) }
        }
    }.executeSync()
}
