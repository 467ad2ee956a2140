package com.vk.core.extensions

import io.reactivex.Observable

/** Waits for the first item; null when the source completes empty or fails. */
fun <T> Observable<T>.blockingGetOrNull(): T? = try {
    blockingFirst()
} catch (e: Throwable) {
    null
}
