package com.vk.core.extensions

import org.json.JSONArray

/** Each element as a string; JSON nulls stay null. */
fun JSONArray.toStringArray(): Array<String?> = Array(length()) { if (isNull(it)) null else optString(it) }
