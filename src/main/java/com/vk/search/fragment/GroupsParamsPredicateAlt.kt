/*
 * RxJava filter that passes only GroupsSearchParamsView.EventGroupsParamsUpdated objects, using
 * the same test as GroupsParamsPredicate; callers share the single companion instance.
 */
package com.vk.search.fragment

import com.vk.search.view.GroupsSearchParamsView
import io.reactivex.functions.Predicate

class GroupsParamsPredicateAlt<T> : Predicate<Any> {

    companion object {
        val instance = GroupsParamsPredicateAlt<Any>()
    }

    private fun isGroupsParamsAlt(something: Any): Boolean {
        return something is GroupsSearchParamsView.EventGroupsParamsUpdated
    }

    override fun test(something: Any): Boolean {
        return isGroupsParamsAlt(something)
    }
}
