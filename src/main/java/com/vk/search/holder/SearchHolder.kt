package com.vk.search.holder

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import base.helpers.events.RxBus
import com.dalsaza.lite.ui.holder.RecyclerHolder
import com.vk.common.items.RecyclerItem
import com.vk.core.util.Screen
import com.vk.dto.user.UserProfile
import com.vk.profile.ui.BaseProfileFragment
import com.vk.search.SearchLinkItem
import com.vk.search.SearchProfileItem
import com.vk.search.SearchSuggestItem
import com.vk.search.adapter.BaseSearchAdapter
import com.vk.search.fragment.DiscoverSearchFragment

/** A row of one line of text; a tap runs [onClick] with the bound item. */
abstract class SearchTextHolder(parent: ViewGroup, heightDp: Int) : RecyclerHolder<RecyclerItem>(TextView(parent.context)) {
    protected val text = itemView as TextView

    init {
        text.minHeight = Screen.dp(heightDp)
        text.setPadding(Screen.dp(16), Screen.dp(8), Screen.dp(16), Screen.dp(8))
        itemView.setOnClickListener { item?.let(::onClick) }
    }

    abstract fun onClick(item: RecyclerItem)
}

/** A found user or community: a tap opens its page and keeps it as recent. */
open class SearchHolder(adapter: BaseSearchAdapter?, parent: ViewGroup, private val onProfile: (UserProfile) -> Unit) : SearchTextHolder(parent, 56) {
    override fun onBind(item: RecyclerItem) {
        text.text = (item as SearchProfileItem).profile.fullName
    }

    override fun onClick(item: RecyclerItem) {
        val profile = (item as SearchProfileItem).profile
        onProfile(profile)
        BaseProfileFragment.Builder(profile.uid).open(itemView.context)
    }
}

/** The compact form of [SearchHolder] for the important results. */
class SearchListHolder(parent: ViewGroup, onProfile: (UserProfile) -> Unit) : SearchHolder(null, parent, onProfile) {
    init {
        text.minHeight = Screen.dp(40)
    }
}

/** A found link: a tap opens it. */
class SearchLinkHolder(parent: ViewGroup) : SearchTextHolder(parent, 48) {
    override fun onBind(item: RecyclerItem) {
        text.text = (item as SearchLinkItem).title
    }

    override fun onClick(item: RecyclerItem) {
        itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse((item as SearchLinkItem).url)))
    }
}

/** A suggested query: a tap searches for it. */
class SearchSuggestHolder(parent: ViewGroup) : SearchTextHolder(parent, 48) {
    override fun onBind(item: RecyclerItem) {
        text.text = (item as SearchSuggestItem).query
    }

    override fun onClick(item: RecyclerItem) {
        RxBus.instance.post(DiscoverSearchFragment.SearchQueryEvent((item as SearchSuggestItem).query))
    }
}
