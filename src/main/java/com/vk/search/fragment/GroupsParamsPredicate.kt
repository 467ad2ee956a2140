/*
 * RxJava filter for a bus stream that passes only GroupsSearchParamsView.EventGroupsParamsUpdated
 * objects and drops every other value; the companion instance is shared.
 */
package com.vk.search.fragment

import com.vk.search.view.GroupsSearchParamsView
import io.reactivex.functions.Predicate

class GroupsParamsPredicate<T> : Predicate<Any> {

    companion object {
        val instance = GroupsParamsPredicate<Any>()
    }

    private fun isGroupsParams(something: Any): Boolean {
        return something is GroupsSearchParamsView.EventGroupsParamsUpdated
    }

    override fun test(something: Any): Boolean {
        return isGroupsParams(something)
    }
}
