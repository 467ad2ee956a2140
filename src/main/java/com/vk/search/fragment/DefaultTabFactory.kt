/*
 * Function object that creates a new AllSearchFragment on every call.
 */
package com.vk.search.fragment

object DefaultTabFactory : () -> AllSearchFragment {
    override operator fun invoke(): AllSearchFragment {
        return AllSearchFragment()
    }
}
