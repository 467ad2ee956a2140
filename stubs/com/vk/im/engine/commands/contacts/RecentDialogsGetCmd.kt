// Stand-in for the messaging engine's recent dialogs command: the user's latest conversations with messages.getConversations.
package com.vk.im.engine.commands.contacts

import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.ImEngineCmd
import com.vk.im.engine.commands.dialogs.conversationsRequest
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.Source
import com.vk.im.engine.models.dialogs.Dialog

class RecentDialogsGetCmd(private val limit: Int, private val source: Source, private val awaitNetwork: Boolean,
                          private val changerTag: Any?) : ImEngineCmd<RecentDialogsGetCmd.Result> {
    class Result(val dialogs: List<Dialog>, val profiles: ProfilesSimpleInfo)

    override fun onExecute(engine: ImEngine): Result {
        val history = conversationsRequest("messages.getConversations", limit, 0).executeSync()
        return Result(history.dialogs.list, history.profiles)
    }
}
