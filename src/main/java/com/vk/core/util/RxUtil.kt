/*
 * Ready-made RxJava consumers: one ignores its value, and two log a Throwable, with or without a
 * tag.
 */
package com.vk.core.util

import com.vk.log.L
import io.reactivex.functions.Consumer

object RxUtil {
    @JvmStatic
    @JvmOverloads
    fun logError(tag: String = "RxUtil"): Consumer<Throwable> = Consumer { L.e(tag, it) }

    @JvmStatic
    fun <T> emptyConsumer(): Consumer<T> = Consumer {}

    @JvmStatic
    fun errorConsumer(): Consumer<Throwable> = Consumer { L.e(it) }
}
