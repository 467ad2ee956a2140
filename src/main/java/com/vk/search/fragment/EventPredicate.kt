/*
 * RxJava filter that passes only DiscoverSearchFragment.RetryEvent objects; the shared instance
 * serves every caller, and T is ignored.
 */
package com.vk.search.fragment

import io.reactivex.functions.Predicate

class EventPredicate<T> : Predicate<Any> {

    companion object {
        val instance = EventPredicate<Any>()
    }

    private fun isEvent(something: Any): Boolean {
        return something is DiscoverSearchFragment.RetryEvent
    }

    override fun test(something: Any): Boolean {
        return isEvent(something)
    }
}
