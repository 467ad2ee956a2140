/*
 * Wraps a Kotlin function as an RxJava Consumer and ignores whatever the function returns.
 */
package com.vk.ui.photoviewer

import io.reactivex.functions.Consumer

class MenuController1<T> internal constructor(private val function: (T) -> Any) : Consumer<T> {

    override fun accept(t: T) {
        function(t)
    }
}
