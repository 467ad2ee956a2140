package com.vk.core.extensions

/** The number this text holds, 0 when it holds none. */
fun String.toIntValue(): Int = toIntOrNull() ?: 0
