/*
 * Sets up the add-link dialog for a source type. Live and video ask for a user or community, every
 * other type for any link, and the input hint, hint row and tip follow that choice. A done action
 * on the input goes through the search listener to the shared LinkCheck, and closing the dialog
 * disposes the check.
 */
package com.dalsaza.lite.actionlinks.views.fragments.add

import android.view.View
import com.dalsaza.lite.R
import com.dalsaza.lite.actionlinks.AL
import com.dalsaza.lite.actionlinks.views.LinkCheck
import com.dalsaza.lite.actionlinks.views.holders.hint.ItemHintPresenter
import com.dalsaza.lite.actionlinks.views.holders.search.ItemSearch
import com.dalsaza.lite.actionlinks.views.holders.tip.ItemTipPresenter

/** Live and video links name a user or community; the others any page. The link is checked on the server. */
class AddLinkPresenter(private val view: AddLinkView, addListener: AL.AddListener, type: AL.SourceType) : AddLink {
    private val check = LinkCheck(view, addListener)
    /**
     * Example: SourceType.Video gives USER and so the user hint; any other type gives LINK.
     */
    private val mode = when (type) {
        AL.SourceType.Live, AL.SourceType.Video -> ItemSearch.ItemSearchListener.Mode.USER
        else -> ItemSearch.ItemSearchListener.Mode.LINK
    }
    private val searchListener = object : ItemSearch.ItemSearchListener {
        override fun onSearch(query: String, mode: ItemSearch.ItemSearchListener.Mode) = check.check(query)
    }

    init {
        val hintRes = if (mode == ItemSearch.ItemSearchListener.Mode.USER) R.string.action_links_hint_user else R.string.action_links_hint_link
        view.setHintRes(hintRes)
        ItemHintPresenter().apply { setView(view.hintItem) }.setModel(hintRes, null, null)
        ItemTipPresenter().apply {
            setView(view.tipItem)
            start()
            // Closing the tip hides its view; the tip gets no click action.
            bind(null, R.string.action_links_tip, null, { (view.tipItem as View).visibility = View.GONE }, null)
        }
        view.onInput = { searchListener.onSearch(it, mode) }
        view.onDismiss = { onDestroy() }
    }

    override fun getSearchListener() = searchListener

    override fun onDestroy() = check.dispose()
}
