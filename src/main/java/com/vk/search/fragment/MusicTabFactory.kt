/*
 * Picks the music search tab: the catalog-based fragment when the flag is true, otherwise
 * MusicDiscoverSearchFragment, with a new instance on each call.
 */
package com.vk.search.fragment

import com.vk.core.fragments.FragmentImpl
import com.vk.music.fragment.MusicDiscoverSearchCatalogFragment

class MusicTabFactory(private val isCatalogSearchEnabled: Boolean) : () -> FragmentImpl {

    override operator fun invoke(): FragmentImpl {
        return if (isCatalogSearchEnabled) {
            MusicDiscoverSearchCatalogFragment()
        } else {
            MusicDiscoverSearchFragment()
        }
    }

}
