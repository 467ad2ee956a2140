/*
 * Function object returning a new DiscoverNewsSearchFragment through its newInstance factory.
 */
package com.vk.search.fragment

object NewsTabFactory : () -> DiscoverNewsSearchFragment {
    override operator fun invoke(): DiscoverNewsSearchFragment {
        return DiscoverNewsSearchFragment.newInstance()
    }
}
