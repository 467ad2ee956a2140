/*
 * RxJava filter that passes only DiscoverSearchFragment.SearchRefreshEvent objects and rejects
 * everything else; callers share the companion instance.
 */
package com.vk.search.fragment

import io.reactivex.functions.Predicate

class SearchRefreshPredicate<T> : Predicate<Any> {

    companion object {
        val instance = SearchRefreshPredicate<Any>()
    }

    private fun isSearchRefresh(something: Any): Boolean {
        return something is DiscoverSearchFragment.SearchRefreshEvent
    }

    override fun test(something: Any): Boolean {
        return isSearchRefresh(something)
    }
}
