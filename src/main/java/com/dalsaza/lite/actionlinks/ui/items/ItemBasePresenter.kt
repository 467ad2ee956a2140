/*
 * Base for row presenters: it holds a primary action, a fallback and a one-second timeout lock.
 * Hide and show reach the row's view through itemView. performAction runs the primary action
 * through the contract's helper, then takes the lock.
 */
package com.dalsaza.lite.actionlinks.ui.items

import com.vk.core.util.TimeoutLock

/** Row presenter: actions run at most once a second, and hide/show act on its view. */
abstract class ItemBasePresenter : ItemBaseContract {
    private var primaryAction: (() -> Unit)? = null
    protected var fallback: (() -> Unit)? = null
    private val timeoutLock = TimeoutLock(1000L)

    abstract fun itemView(): ItemBaseView<*>?

    override fun getPrimaryAction() = primaryAction

    override fun setPrimaryAction(action: (() -> Unit)?) {
        primaryAction = action
    }

    override fun getFallbackAction() = fallback

    override fun getTimeoutLock() = timeoutLock

    override fun hide() = setVisible(false)

    override fun show() = setVisible(true)

    private fun setVisible(visible: Boolean) {
        // When itemView returns null, for example a hint presenter before setView, visibility is
        // left untouched.
        itemView()?.let { ItemBaseView.ItemBaseViewHelpers.setVisible(it, visible) }
    }

    override fun start() {
    }

    fun performAction() {
        ItemBaseContract.ItemBaseContractHelpers.runPrimaryAction(this)
        timeoutLock.lock()
    }
}
