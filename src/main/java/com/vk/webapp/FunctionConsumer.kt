/*
 * Adapts a Kotlin function to an RxJava Consumer, discarding whatever the function returns.
 */
package com.vk.webapp

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> T) : Consumer<T> {

    override fun accept(value: T) {
        function(value)
    }
}
