/*
 * Adapts a Kotlin function into an RxJava Consumer that forwards each value.
 */
package com.vk.poll.fragments

import io.reactivex.functions.Consumer

class PollEditorFragment1<T : Any>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = function.invoke(t)
}
