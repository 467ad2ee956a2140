// Stand-in for the messaging engine's dialog command: loads the conversation with messages.getConversationsById.
package com.vk.im.engine.commands.dialogs

import com.vk.api.base.ApiRequest
import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.ImEngineCmd
import com.vk.im.engine.models.Source
import com.vk.im.engine.models.dialogs.Dialog
import org.json.JSONObject

class DialogsGetByIdArgs(val peerId: Int, val source: Source)

class DialogsGetByIdCmd(private val args: DialogsGetByIdArgs) : ImEngineCmd<DialogsGetByIdCmd.Result> {
    class Result(private val dialogs: Map<Int, Dialog>) {
        fun getCached(peerId: Int): Dialog? = dialogs[peerId]
    }

    override fun onExecute(engine: ImEngine): Result {
        val request = object : ApiRequest<Result>("messages.getConversationsById") {
            override fun a(reply: JSONObject): Result {
                val items = reply.getJSONObject("response").getJSONArray("items")
                val dialogs = (0 until items.length()).map { items.getJSONObject(it) }.associate {
                    val id = it.getJSONObject("peer").getInt("id")
                    id to Dialog(id, it.optJSONObject("chat_settings")?.let { s -> Dialog.ChatSettings(s.getString("title")) })
                }
                return Result(dialogs)
            }
        }
        request.c("peer_ids", args.peerId.toString())
        return request.executeSync()
    }
}
