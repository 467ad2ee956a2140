/*
 * Builds a picker of ways to add a link. showAddSelection creates a SelectionPresenter for the
 * user id, connects a SelectionView to it in both directions, then gives it four actions. Their
 * click lambdas open AL's add screens, or the goods picker for community goods. In the goods path
 * the picked item's URL is checked off the main thread, then either reported to the AddListener or
 * shown as an error toast. stateCallback is passed along so that every screen opened from here can
 * report when it shows and hides.
 */
package com.dalsaza.lite.actionlinks.views.selection

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.vk.cameraui.base.BasePresenter
import com.vk.cameraui.base.BaseView
import com.vk.core.concurrent.VkExecutors
import com.vk.core.util.ToastUtils
import com.vk.dto.attachments.SnippetAttachment
import com.vk.dto.common.Good
import com.vk.market.picker.GoodsPickerHelper
import com.vk.navigation.ModalDialogCallback
import com.dalsaza.lite.R
import com.dalsaza.lite.actionlinks.AL
import com.dalsaza.lite.actionlinks.b.ActionLinksController

interface Selection {
    /**
     * onClick returns Any? so a lambda may end in any expression, as the url action does with
     * `.view`. It is a var, so it can be replaced after construction.
     */
    class Action(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int, val isNoTint: Boolean = false, var onClick: () -> Any? = {  })

    interface SelectionViewContract : BaseView<Presenter> {
        fun addAction(action: Action)
        fun clear()
        fun show()
    }

    interface Presenter : BasePresenter<SelectionViewContract> {
        fun setActions(actions: List<Action>)
    }

    companion object {
        fun showAddSelection(context: Context, addListener: AL.AddListener, userId: Int, type: AL.SourceType, stateCallback: ModalDialogCallback? = null): Presenter {
            val presenter = SelectionPresenter().apply { setUserId(userId) }
            // The presenter and the view are linked to each other before setActions is called.
            val view = SelectionView(context, stateCallback).apply { setPresenter(presenter); presenter.attachView(this) }

            presenter.setActions(listOf(
                    Action(R.drawable.ic_pin_white_24dp, R.string.action_links_place, onClick = {
                        AL.showAddLink(view.context, addListener, userId, type, stateCallback)
                    }),
                    Action(R.drawable.ic_unsubscribe_white_24dp, R.string.action_links_url, onClick = {
                        AL.showAddWall(view.context, addListener, userId, type, stateCallback).view
                    }),
                    Action(R.drawable.ic_cart_24, R.string.action_links_products, onClick = {
                        when (type) {
                            // For any other source type the products action does nothing.
                            AL.SourceType.CommunityArticle -> {
                                AL.showAddGoods(view.context, addListener, userId, type, stateCallback)
                            }
                            AL.SourceType.CommunityGood -> {
                                openGoodsPicker(view, addListener, context, stateCallback)
                            }
                            else -> Unit
                        }
                    }),
                    Action(R.drawable.ic_notifications_white_24dp, R.string.action_links_adverts, onClick = {
                        AL.showAddPoll(view.context, addListener, userId, stateCallback)
                    })
            ))
            return presenter
        }

        /**
         * The first lambda handles the picked item and the second opens the market. showInfo and
         * hideInfo report the picker's visibility to stateCallback under the key
         * "GoodsPickerHelper".
         */
        private fun openGoodsPicker(view: SelectionViewContract, addListener: AL.AddListener, context: Context, stateCallback: ModalDialogCallback?) {
            GoodsPickerHelper.openPicker(view.context, {
                // Only a Good or a SnippetAttachment yields a URL. Any other pick gives null, so
                // nothing is checked or added.
                val linkURL = when (it) {
                    is Good -> {
                        it.url
                    }
                    is SnippetAttachment -> {
                        it.link.url
                    }
                    else -> null
                }

                if (linkURL != null) {
                    // checkLink is subscribed on the IO scheduler and observed on the main
                    // scheduler, so the listener call and the toasts run on the main thread.
                    ActionLinksController.checkLink(linkURL).subscribeOn(VkExecutors.ioScheduler()).observeOn(VkExecutors.mainScheduler()).subscribe({checkedUrl ->
                        if (checkedUrl.isValid && checkedUrl.link != null) {
                            addListener.onLinkAdded(checkedUrl.link!!)
                        } else {
                            ToastUtils.showToast(checkedUrl.message ?: context.getString(R.string.error))
                        }
                    }, { ToastUtils.showToast(R.string.error) })
                }

                Unit
            }, { GoodsPickerHelper.openMarket(view.context) }, title = R.string.market_embed_picker_title, showInfo = {
                stateCallback?.onDialogShow("GoodsPickerHelper")
            }, hideInfo = {
                stateCallback?.onDialogHide("GoodsPickerHelper")
            }
            )
        }
    }
}
