/*
 * Wraps a one-argument function as an RxJava Consumer and throws away whatever the function
 * returns.
 */
package com.vk.search.fragment

import io.reactivex.functions.Consumer

internal class AllSearchFragmentConsumer internal constructor(private val function : Function1<Any?, Any?>) : Consumer<Any?> {
    override fun accept(t : Any?) = function.invoke(t).run { Unit }
}
