/*
 * On the first pager tab, prefixes the query with "@" unless it already contains one, then focuses
 * it; for example "anna" becomes "@anna" and "a@b" is left unchanged. A null pager or any other
 * tab selects the first tab instead.
 */
package com.vk.search.fragment

import com.vk.core.view.search.MilkshakeSearchView

class MentionQueryAction(private val searchView: MilkshakeSearchView, private val fragment: DiscoverSearchFragment) : () -> Unit {

    override fun invoke() {
        if (fragment.viewPager?.currentItem == 0) {
            if (!searchView.getQuery().contains("@")) {
                searchView.setQuery("@${searchView.getQuery()}")
            }
            searchView.focusQuery()
        } else {
            fragment.selectFirstTab()
        }
    }
}
