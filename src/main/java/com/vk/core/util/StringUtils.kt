package com.vk.core.util

import java.util.Locale

object StringUtils {
    /** A count for a small badge: 999, 1.2K, 15K, 3.4M. */
    @JvmStatic
    fun formatCount(count: Int): String = when {
        count < 1000 -> count.toString()
        count < 1_000_000 -> short(count / 1000.0) + "K"
        else -> short(count / 1_000_000.0) + "M"
    }

    private fun short(value: Double): String =
        if (value >= 10) value.toInt().toString() else String.format(Locale.US, "%.1f", value).removeSuffix(".0")

    /** The plural of the count, or the fallback text (when given) for a count of 0 or less. */
    @JvmStatic
    fun formatPlural(count: Int, pluralRes: Int, fallbackRes: Int): String {
        val res = AppContextHolder.context.resources
        return if (count <= 0 && fallbackRes != 0) res.getString(fallbackRes) else res.getQuantityString(pluralRes, count, count)
    }
}
