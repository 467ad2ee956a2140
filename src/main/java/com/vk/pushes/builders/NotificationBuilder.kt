package com.vk.pushes.builders

/**
 * Reads the shown fields of a push payload.
 */
abstract class NotificationBuilder {
    companion object {
        fun getText(data: Map<String, String>): String? = data["text"]

        fun getTitle(data: Map<String, String>): String? = data["title"]

        fun getTag(data: Map<String, String>): String? = data["tag"]
    }
}
