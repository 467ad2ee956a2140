/*
 * RxJava filter for a bus stream that passes only PeopleSearchParamsView.EventPeopleParamsUpdated
 * objects and drops every other value; the companion instance is shared.
 */
package com.vk.search.fragment

import com.vk.search.view.PeopleSearchParamsView
import io.reactivex.functions.Predicate

class PeopleParamsPredicate<T> : Predicate<Any> {

    companion object {
        val instance = PeopleParamsPredicate<Any>()
    }

    private fun isPeopleParams(something: Any): Boolean {
        return something is PeopleSearchParamsView.EventPeopleParamsUpdated
    }

    override fun test(something: Any): Boolean {
        return isPeopleParams(something)
    }
}
