package com.vk.search.fragment

import com.vk.core.fragments.BaseFragment1

/** The search screen with its tabs (not in this part of the app); the events it sends its tabs. */
class DiscoverSearchFragment : BaseFragment1() {
    class SearchQueryEvent(val query: String)
    class RetryEvent
    class SearchRefreshEvent
}
