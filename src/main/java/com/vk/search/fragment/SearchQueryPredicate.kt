/*
 * RxJava filter that passes only DiscoverSearchFragment.SearchQueryEvent objects and rejects
 * everything else; callers share the companion instance.
 */
package com.vk.search.fragment

import io.reactivex.functions.Predicate

class SearchQueryPredicate<T> : Predicate<Any> {

    companion object {
        val instance = SearchQueryPredicate<Any>()
    }

    private fun isSearchQuery(something: Any): Boolean {
        return something is DiscoverSearchFragment.SearchQueryEvent
    }

    override fun test(something: Any): Boolean {
        return isSearchQuery(something)
    }
}
