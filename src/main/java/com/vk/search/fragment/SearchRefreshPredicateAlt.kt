/*
 * RxJava filter that passes only DiscoverSearchFragment.SearchRefreshEvent objects, with the same
 * test as SearchRefreshPredicate; callers share its companion instance.
 */
package com.vk.search.fragment

import io.reactivex.functions.Predicate

class SearchRefreshPredicateAlt<T> : Predicate<Any> {

    companion object {
        val instance = SearchRefreshPredicateAlt<Any>()
    }

    private fun isSearchRefreshAlt(something: Any): Boolean {
        return something is DiscoverSearchFragment.SearchRefreshEvent
    }

    override fun test(something: Any): Boolean {
        return isSearchRefreshAlt(something)
    }
}
