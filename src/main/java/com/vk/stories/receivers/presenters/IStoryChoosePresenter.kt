package com.vk.stories.receivers.presenters

import com.vk.stories.a1.AuthorItem

/** What the receivers screen tells its presenter. */
interface IStoryChoosePresenter {
    val selectedAuthor: AuthorItem?
    val titleRes: Int
    fun onShareCheckboxClick()
    fun onSendClick()
    fun onSearchOpened()
    fun onSearchClosed()
    fun onSearchClick()
    fun onBackClick()
}
