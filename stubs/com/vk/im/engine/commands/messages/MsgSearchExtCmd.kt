// Stand-in for the messaging engine's search: the user's conversations whose title matches, a page at a time, with messages.searchConversations.
package com.vk.im.engine.commands.messages

import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.ImEngineCmd
import com.vk.im.engine.commands.dialogs.conversationsRequest
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.SearchMode
import com.vk.im.engine.models.Source
import com.vk.im.engine.models.dialogs.Dialog

class MsgSearchExtCmd(private val query: String?, private val source: Source, private val mode: SearchMode, private val limit: Int,
                      private val page: Int, private val since: Any?, private val changerTag: Any?, private val awaitNetwork: Boolean) :
    ImEngineCmd<MsgSearchExtCmd.Result> {
    class Result(val dialogs: List<Dialog>, val profiles: ProfilesSimpleInfo)

    override fun onExecute(engine: ImEngine): Result {
        val request = conversationsRequest("messages.searchConversations", limit, page * limit)
        request.c("q", query ?: "")
        val history = request.executeSync()
        return Result(history.dialogs.list, history.profiles)
    }
}
