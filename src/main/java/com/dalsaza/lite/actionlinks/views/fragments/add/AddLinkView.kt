/*
 * A LinkDialog titled with the place string and tagged "AddLink". It exposes its rows to the
 * add-link contract and keeps the hint resource it last set, so getHint returns it.
 */
package com.dalsaza.lite.actionlinks.views.fragments.add

import android.content.Context
import android.view.View
import com.dalsaza.lite.R
import com.dalsaza.lite.actionlinks.views.LinkDialog
import com.vk.navigation.ModalDialogCallback

class AddLinkView(context: Context, stateCallback: ModalDialogCallback?) :
        LinkDialog(context, R.string.action_links_place, "AddLink", stateCallback), AddLink1 {
    /**
     * Zero until setHintRes runs.
     */
    private var hintRes = 0

    override fun clearInput() = input.text.clear()

    override fun getHintItem() = hintView

    override fun getLinkItem() = linkView

    override fun getTipItem() = tipLayout

    override fun getHint() = hintRes

    override fun setHintRes(hintRes: Int) {
        this.hintRes = hintRes
        input.setHint(hintRes)
    }

    /**
     * While busy the input can't be edited and the progress shows; clearing busy reverses both.
     */
    override fun setBusy(busy: Boolean) {
        setInputEnabled(!busy)
        setLoading(busy)
    }

    override fun setHintVisible(visible: Boolean) = hintView.show(visible)

    override fun setInputEnabled(enabled: Boolean) {
        input.isEnabled = enabled
    }

    override fun setSearchVisible(visible: Boolean) = input.show(visible)

    override fun setText(text: String) = input.setText(text)

    private fun View.show(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}
