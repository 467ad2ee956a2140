/*
 * Presenter of the checked link row, passing url and validity straight to the view it is built
 * with.
 */
package com.dalsaza.lite.actionlinks.views.holders.link

import com.dalsaza.lite.actionlinks.ui.items.ItemBasePresenter

class ItemLinkPresenter(private val view: ItemLink1) : ItemBasePresenter(), ItemLink {
    override fun itemView() = view

    override fun setUrl(url: String) {
        view.setSubTitle(url)
    }

    override fun setValid(valid: Boolean) {
        view.setValid(valid)
    }
}
