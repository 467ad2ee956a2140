/*
 * Runs the server check for a typed url and drives a LinkDialog through its loading, result and
 * error states. A link is kept as checked only when the server calls it valid. The add button goes
 * through the link row's performAction to hand that link to the listener. dispose must run when
 * the dialog goes away, so that no reply lands on a closed view.
 */
package com.dalsaza.lite.actionlinks.views

import com.dalsaza.lite.R
import com.dalsaza.lite.actionlinks.AL
import com.dalsaza.lite.actionlinks.b.ActionLinksController
import com.dalsaza.lite.actionlinks.views.holders.link.ItemLinkPresenter
import com.vk.core.concurrent.VkExecutors
import com.vk.dto.actionlinks.ActionLink
import io.reactivex.disposables.Disposable

/** Checks the link typed in a [LinkDialog] on the server; the add button hands a valid one to the listener. */
class LinkCheck(private val view: LinkDialog, private val addListener: AL.AddListener) {
    private val linkItem = ItemLinkPresenter(view.linkView)
    private var checked: ActionLink? = null
    private var disposable: Disposable? = null

    init {
        linkItem.setPrimaryAction { checked?.let { addListener.onLinkAdded(it) } }
        view.onSend = { linkItem.performAction() }
    }

    fun check(url: String) {
        // Cancelling first stops a slow earlier reply from overwriting the state shown for this
        // url.
        disposable?.dispose()
        checked = null
        view.setSendEnabled(false)
        view.setEmptyVisible(false)
        view.setListVisible(false)
        view.setLoading(true)
        disposable = ActionLinksController.checkLink(url.trim())
                .subscribeOn(VkExecutors.ioScheduler()).observeOn(VkExecutors.mainScheduler())
                .subscribe({ result ->
                    view.setLoading(false)
                    // An invalid reply may still carry a link; it is shown but never kept, so
                    // sending stays off.
                    checked = result.link.takeIf { result.isValid }
                    linkItem.setUrl(result.link?.url ?: url)
                    linkItem.setValid(checked != null)
                    view.setListVisible(true)
                    view.setSendEnabled(checked != null)
                    if (checked == null) {
                        view.setEmptyText(result.message ?: view.context.getString(R.string.error))
                        view.setEmptyVisible(true)
                    }
                }, {
                    view.setLoading(false)
                    view.setEmptyText(view.context.getString(R.string.error))
                    view.setEmptyVisible(true)
                })
    }

    fun dispose() {
        disposable?.dispose()
    }
}
