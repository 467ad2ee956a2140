/*
 * RxJava filter that passes only DiscoverSearchFragment.RetryEvent objects, with the same test as
 * EventPredicate; callers share the instance.
 */
package com.vk.search.fragment

import io.reactivex.functions.Predicate

class EventPredicateAlt<T> : Predicate<Any> {

    companion object {
        val instance = EventPredicateAlt<Any>()
    }

    private fun isEventAlt(something: Any): Boolean {
        return something is DiscoverSearchFragment.RetryEvent
    }

    override fun test(something: Any): Boolean {
        return isEventAlt(something)
    }
}
