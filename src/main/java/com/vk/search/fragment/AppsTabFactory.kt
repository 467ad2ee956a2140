/*
 * Builds an apps search fragment in game mode through its Builder, returning it as a FragmentImpl.
 */
package com.vk.search.fragment

import com.vk.core.fragments.FragmentImpl

object AppsTabFactory : () -> FragmentImpl {

    override operator fun invoke(): FragmentImpl {
        return with(AppsSearchFragment.Builder()) {
            setIsGame(true)
            createFragment() as FragmentImpl
        }
    }
}
