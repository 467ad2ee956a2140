package com.vk.newsfeed.posting

import org.json.JSONObject

/** An item that a posting draft stores as JSON. */
interface PostingDraftJsonItem {
    fun toJsonObject(): JSONObject

    companion object {
        /** The JSON starts with the item's type, which tells the draft reader how to read it back. */
        fun createJson(item: PostingDraftJsonItem): JSONObject = JSONObject().put("type", item.javaClass.simpleName)
    }
}
