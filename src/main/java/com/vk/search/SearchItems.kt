package com.vk.search

import com.vk.common.items.RecyclerItem
import com.vk.dto.user.UserProfile

/** A found user or community (a community has a negative uid). */
class SearchProfileItem(val profile: UserProfile) : RecyclerItem() {
    override fun getViewType(): Int = 0
}

/** A found link. */
class SearchLinkItem(val title: String, val url: String) : RecyclerItem() {
    override fun getViewType(): Int = 4
}

/** A query the user may mean. */
class SearchSuggestItem(val query: String) : RecyclerItem() {
    override fun getViewType(): Int = 5
}
