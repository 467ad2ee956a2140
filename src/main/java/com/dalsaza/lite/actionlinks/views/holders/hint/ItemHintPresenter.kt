/*
 * Presenter of the hint row: setModel writes the text to the view if one is attached, and stores
 * the primary and fallback actions.
 */
package com.dalsaza.lite.actionlinks.views.holders.hint

import com.dalsaza.lite.actionlinks.ui.items.ItemBasePresenter

class ItemHintPresenter : ItemBasePresenter(), ItemHint {
    private var view: ItemHint1? = null

    override fun itemView() = view

    override fun setView(itemHint1: ItemHint1) {
        view = itemHint1
    }

    override fun setModel(textRes: Int, action: (() -> Unit)?, secondaryAction: (() -> Unit)?) {
        view?.setText(textRes)
        setPrimaryAction(action)
        fallback = secondaryAction
    }
}
