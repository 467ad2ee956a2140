/*
 * Rx filter that passes only PeopleSearchParamsView.EventPeopleParamsUpdated events, so later
 * casts to that type succeed.
 */
package com.vk.search.fragment

import com.vk.search.view.PeopleSearchParamsView
import io.reactivex.functions.Predicate

internal object ParamsUpdatePredicate : Predicate<Any> {
    override fun test(o: Any): Boolean {
        return o is PeopleSearchParamsView.EventPeopleParamsUpdated
    }
}
