/*
 * Backs an ItemTip with an ItemTipView. setView must run first. bind then pushes optional image,
 * message and action resources onto that view and stores the dismiss and click callbacks, which
 * the getters return.
 */
package com.dalsaza.lite.actionlinks.views.holders.tip

import android.annotation.SuppressLint
import com.vk.core.util.TimeoutLock

@SuppressLint("ViewConstructor")
class ItemTipPresenter : ItemTip {
    private var dismissAction: (() -> Unit)? = null
    private var clickAction: (() -> Unit)? = null
    private val timeoutLock = TimeoutLock(1000L)

    /**
     * Reading this before setView throws UninitializedPropertyAccessException, so bind and getView
     * depend on setView having run.
     */
    private lateinit var view: ItemTipView

    fun setView(view: ItemTipView) {
        this.view = view
    }

    override fun getView() = view

    override fun bind(imageRes: Int?, messageRes: Int?, actionRes: Int?, dismissAction: (() -> Unit)?, clickAction: (() -> Unit)?) {
        // A null imageRes leaves the previous image in place, while the hint and action also have
        // their visibility set by the null check.
        imageRes?.let { view.setImage(it) }
        messageRes?.let { view.setHintText(it) }
        view.setHintVisibility(messageRes != null)

        actionRes?.let { view.setActionText(it) }
        view.setActionVisibility(actionRes != null)

        setDismissAction(dismissAction)
        setClickAction(clickAction)
    }

    /**
     * Forwards to the default bodies in ItemTip.
     */
    override fun start() = super.start()

    override fun performAction() = super.performAction()

    override fun getClickAction() = clickAction

    override fun setClickAction(action: (() -> Unit)?) {
        clickAction = action
    }

     fun setDismissAction(action: (() -> Unit)?) {
        dismissAction = action
    }

    override fun getDismissAction() = dismissAction
    override fun getTimeoutLock() = timeoutLock

}
