/*
 * Contract of a tip row's presenter: start registers it with its view, after which the view's
 * action click runs performAction and its close mark runs dismiss.
 */
package com.dalsaza.lite.actionlinks.views.holders.tip

import com.vk.core.util.TimeoutLock

/** The tip row: a hint with an optional action, dismissed by the user. */
interface ItemTip {
    fun getView(): ItemTipView
    fun bind(imageRes: Int?, messageRes: Int?, actionRes: Int?, dismissAction: (() -> Unit)?, clickAction: (() -> Unit)?)
    fun getClickAction(): (() -> Unit)?
    fun setClickAction(action: (() -> Unit)?)
    fun getDismissAction(): (() -> Unit)?
    fun getTimeoutLock(): TimeoutLock

    fun start() {
        getView().setOnTipListener(this)
    }

    fun performAction() {
        // Clicks within the lock's window are dropped; the lock is taken before the action runs.
        if (!getTimeoutLock().isLocked()) {
            getTimeoutLock().lock()
            getClickAction()?.invoke()
        }
    }

    fun dismiss() {
        getDismissAction()?.invoke()
    }
}
