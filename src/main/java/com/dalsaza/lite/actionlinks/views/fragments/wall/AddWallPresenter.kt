/*
 * Sets up the wall dialog for a post or a product. One hint resource serves as both the input hint
 * and the tip text, and closing the tip hides it. A done action sends the text to the LinkCheck,
 * and dismissal disposes it.
 */
package com.dalsaza.lite.actionlinks.views.fragments.wall

import com.dalsaza.lite.R
import com.dalsaza.lite.actionlinks.AL
import com.dalsaza.lite.actionlinks.views.LinkCheck
import com.dalsaza.lite.actionlinks.views.holders.tip.ItemTipPresenter

/** Adds a link to a wall post or a product: the link typed is checked on the server. */
class AddWallPresenter(private val view: AddWallView, addListener: AL.AddListener, type: AddWall.Type) : AddWall1 {
    private val check = LinkCheck(view, addListener)

    init {
        // Any type other than POST is treated as a product.
        val hintRes = if (type == AddWall.Type.POST) R.string.action_links_hint_post else R.string.action_links_hint_product
        view.input.setHint(hintRes)
        ItemTipPresenter().apply {
            setView(view.tipLayout)
            start()
            bind(null, hintRes, null, { view.hideTip() }, null)
        }
        view.onInput = { check.check(it) }
        view.onDismiss = { onDestroy() }
    }

    override fun getView() = view

    override fun onDestroy() = check.dispose()
}
