package com.vk.stickers

import java.util.Locale

/** Sticker keyword queries: at most MAX_LENGTH letters, compared in lower case without outer blanks. */
object StickerSearchUtils {
    private const val MAX_LENGTH = 40

    fun isValidQuery(query: String): Boolean = query.isNotBlank() && query.trim().length <= MAX_LENGTH

    fun normalizeQuery(query: String): String = query.trim().lowercase(Locale.getDefault())
}
