package com.vk.api.internal

/** A plain GET of a url; with fireAndForget the answer is not read. */
class HttpUrlCall(val url: String, val fireAndForget: Boolean = false)
