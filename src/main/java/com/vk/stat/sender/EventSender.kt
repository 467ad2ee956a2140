package com.vk.stat.sender

/** Uploads the queued stat events with the given token; true when the server took them. */
interface EventSender {
    fun send(authToken: String): Boolean
}
