/*
 * RxJava filter that passes only PeopleSearchParamsView.EventPeopleParamsUpdated objects, using
 * the same test as PeopleParamsPredicate; callers share the single companion instance.
 */
package com.vk.search.fragment

import com.vk.search.view.PeopleSearchParamsView
import io.reactivex.functions.Predicate

class PeopleParamsPredicateAlt<T> : Predicate<Any> {

    companion object {
        val instance = PeopleParamsPredicateAlt<Any>()
    }

    private fun isPeopleParamsAlt(something: Any): Boolean {
        return something is PeopleSearchParamsView.EventPeopleParamsUpdated
    }

    override fun test(something: Any): Boolean {
        return isPeopleParamsAlt(something)
    }
}
