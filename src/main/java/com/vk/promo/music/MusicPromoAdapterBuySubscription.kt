/*
 * Shows the music promo's buy-subscription button as a one-item list. The holder connects the
 * button model and the purchase callback once, when it is created. It also replaces the button's
 * price-failed and price-resolved callbacks so the text is restyled for this promo. Each bind then
 * asks the button to refresh itself. The adapter's data is a plain placeholder object, because the
 * row takes its content from the button model and not from the data.
 */
package com.vk.promo.music

import android.view.ViewGroup
import com.vk.core.ui.Font
import com.vk.core.util.DrawableUtils
import com.vk.core.util.resolveColor
import com.vk.dto.common.data.Subscription
import com.vk.lists.SingleAdapter
import com.vk.music.subscription.BuyMusicSubscriptionButtonModel
import com.vk.music.ui.common.MusicViewHolder
import com.vk.music.ui.subscription.BuyMusicSubscriptionButton
import com.dalsaza.lite.R

class MusicPromoAdapterBuySubscription(
        private val buttonModel: BuyMusicSubscriptionButtonModel,
        private val onBuySubscription: (Subscription) -> Unit) : SingleAdapter<Any, MusicViewHolder<Any>>() {

    init {
        // The placeholder gives SingleAdapter something to pass to bind, and Holder.onBind ignores
        // it.
        data = Any()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder<Any> =
            Holder(parent, buttonModel, onBuySubscription)

    override fun onBindViewHolder(vh: MusicViewHolder<Any>, position: Int) {
        vh.bind(data, position)
    }

    private class Holder(parent: ViewGroup,
                         buttonModel: BuyMusicSubscriptionButtonModel,
                         onBuySubscription: (Subscription) -> Unit
    ) : MusicViewHolder<Any>(R.layout.promo_buy_subscription, parent) {

        private val button: BuyMusicSubscriptionButton = itemView.findViewById(R.id.button)

        init {
            // The factory returns the same model instance on every call, so all holders share one
            // model.
            button.setModelFactory { buttonModel }

            // Keeps the button's own failure handling and restyles the text on top of it
            val originalFailListener = button.getOnPriceFailedListener()
            // The earlier listener still runs first, and the restyling runs after it, so the
            // colour, size, typeface and tint set here win over whatever that listener set.
            button.setOnPriceFailedListener { textView, price ->
                originalFailListener(textView, price)
                textView.setTextColor(button.context.resolveColor(R.attr.text_dark))
                textView.textSize = 15f
                textView.typeface = Font.buttonTypeface()
                DrawableUtils.setTint(button.background, button.context.resolveColor(R.attr.accent))
            }

            button.setProgressBarTint(button.context.resolveColor(R.attr.text_light))

            button.setOnPriceResolvedListener ( { btn, priceWithDiscount, subscription ->
                btn.apply {
                    // Trial subscriptions get the plain label; any other subscription gets the
                    // label formatted with subscription.price.
                    val valueFormat: String = if (!subscription.isTrial()) {
                        context.getString(R.string.buy_subscription_value_with_month, subscription.price)
                    } else {
                        context.getString(R.string.buy_subscription_value)
                    }

                    text = valueFormat
                    setTextColor(context.resolveColor(R.attr.text_light))
                }

                // The second line shows the same price in a smaller, half-transparent medium
                // colour.
                priceWithDiscount.run {
                    text = btn.context.getString(R.string.buy_subscription_price_with_month, subscription.price)
                    textSize = 12f
                    setTextColor(context.resolveColor(R.attr.text_medium))
                    alpha = 0.5f
                }
            })

            // A click passes the Subscription straight to the callback the adapter was built with.
            button.setOnBuySubscriptionClickedListener(onBuySubscription)
        }

        override fun onBind(data: Any) {
            // The data is unused; the button reloads its state from the shared model.
            button.bind()
        }
    }
}
