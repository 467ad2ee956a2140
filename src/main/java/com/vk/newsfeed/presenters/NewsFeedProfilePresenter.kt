package com.vk.newsfeed.presenters

import com.dalsaza.lite.api.ExtendedUserProfile
import com.vk.core.fragments.FragmentImpl
import com.vk.dto.newsfeed.entries.NewsEntry
import com.vk.newsfeed.contracts.ProfileContract
import com.vk.newsfeed.contracts.ProfileContract.Presenter.WallMode

/** A profile page's presenter: the owner (uid, negative for a community), its loaded profile and its wall. */
abstract class NewsFeedProfilePresenter<T : ExtendedUserProfile>(val view: ProfileContract<T>) {
    var uid = 0
    var profile: T? = null
    var wallMode = WallMode.ALL
    /** The wall's entries, newest first. */
    val entries = ArrayList<NewsEntry>()

    fun addNewsEntry(entry: NewsEntry) {
        entries.add(0, entry)
    }

    open fun onViewDestroyed() {}

    open fun onFragmentDismissed(baseFragment: FragmentImpl) {
        baseFragment.finish()
    }

    /** True when the presenter took the back press. */
    open fun onBackPressed(): Boolean = false
}
