/*
 * Handles the copy-text call from the web app by reading the "text" field of its JSON, placing it
 * on the clipboard as plain text, and reporting a true result back through the bridge.
 */
package com.vk.webapp.commands

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.vk.webapp.internal.data.JsApiMethodType

import org.json.JSONObject

class VkUiCopyTextCommand : VkUiBaseCommand() {

    private fun copyToClipboard(text: String) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Text", text))
        val json = JSONObject().apply {
            put("result", true)
        }
        // Sent only after setPrimaryClip returns, so a thrown error skips the reply.
        bridge?.sendEvent(JsApiMethodType.COPY_TEXT, "VKWebAppCopyTextResult", json)
    }

    override fun execute(data: String) {
        val jsonData = JSONObject(data)
        // optString yields an empty string when the key is absent.
        val text = jsonData.optString("text")
        copyToClipboard(text)
    }
}
