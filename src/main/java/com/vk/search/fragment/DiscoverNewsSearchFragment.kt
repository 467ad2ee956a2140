package com.vk.search.fragment

import com.dalsaza.lite.general.fragments.BaseNewsSearchFragment
import com.vk.newsfeed.presenters.NewsSearchPresenter

/** The news tab of the discover search: posts and stories found by the query, a chip searches again. */
class DiscoverNewsSearchFragment : BaseNewsSearchFragment<NewsSearchPresenter>() {

    override fun createPresenter() = NewsSearchPresenter(this)

    override fun onTagClicked(str: String) {
        presenter.search(str)
    }

    override fun onListScrolled() {
    }

    companion object {
        @JvmStatic
        fun newInstance() = DiscoverNewsSearchFragment()
    }
}
