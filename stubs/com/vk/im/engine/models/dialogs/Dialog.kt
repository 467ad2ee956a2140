// Stand-in for the messaging engine's dialog: a conversation and, for chats, its settings (title).
package com.vk.im.engine.models.dialogs

class Dialog(val id: Int, private val chatSettings: ChatSettings?) {
    class ChatSettings(val title: String)

    fun getChatSettings() = chatSettings
}
