/*
 * RxJava filter that passes only DiscoverSearchFragment.SearchQueryEvent objects, with the same
 * test as SearchQueryPredicate; callers share its instance.
 */
package com.vk.search.fragment

import io.reactivex.functions.Predicate

class SearchQueryPredicateAlt<T> : Predicate<Any> {

    companion object {
        val instance = SearchQueryPredicateAlt<Any>()
    }

    private fun isSearchQueryAlt(something: Any): Boolean {
        return something is DiscoverSearchFragment.SearchQueryEvent
    }

    override fun test(something: Any): Boolean {
        return isSearchQueryAlt(something)
    }
}
