/*
 * Shows a music subscription offer as a title and price over a progress spinner. bind asks a model
 * made by the factory for the offer. On the main thread it hides the spinner and passes the text
 * views to the resolved or failed listener. Clicks pass the loaded offer to the buy listener. Each
 * listener has a default, so the button works with no setter called. setModelFactory takes effect
 * only at the next bind, while a listener set later is still used for a pending reply.
 */
package com.vk.music.ui.subscription

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dalsaza.lite.R
import com.vk.dto.common.data.Subscription
import com.vk.music.subscription.BuyMusicSubscriptionButtonModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Buy button of the music subscription: bind() asks the model for the offer; the resolved price or
 * the failure is shown through the listeners, and a click hands the offer on.
 */
class BuyMusicSubscriptionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val title = TextView(context).apply { gravity = Gravity.CENTER }
    private val price = TextView(context).apply { gravity = Gravity.CENTER }
    private val progress = ProgressBar(context)
    /**
     * Each bind builds a fresh model from this factory.
     */
    private var modelFactory: () -> BuyMusicSubscriptionButtonModel = { BuyMusicSubscriptionButtonModel() }
    /**
     * The default failure text ignores the error message.
     */
    private var onPriceFailed: (TextView, String?) -> Unit = { tv, _ -> tv.setText(R.string.buy_subscription_unavailable) }
    private var onPriceResolved: (TextView, TextView, Subscription) -> Unit = { tv, _, s -> tv.text = s.price }
    private var onBuyClicked: (Subscription) -> Unit = {}
    private var subscription: Subscription? = null
    private var loading: Disposable? = null

    init {
        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        texts.addView(title)
        texts.addView(price)
        addView(texts, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The offer is null before a load succeeds and after each new bind, so clicks during
        // loading or after a failure do nothing.
        setOnClickListener { subscription?.let(onBuyClicked) }
    }

    fun setModelFactory(factory: () -> BuyMusicSubscriptionButtonModel) {
        modelFactory = factory
    }

    fun getOnPriceFailedListener(): (TextView, String?) -> Unit = onPriceFailed

    fun setOnPriceFailedListener(listener: (TextView, String?) -> Unit) {
        onPriceFailed = listener
    }

    fun setOnPriceResolvedListener(listener: (TextView, TextView, Subscription) -> Unit) {
        onPriceResolved = listener
    }

    fun setOnBuySubscriptionClickedListener(listener: (Subscription) -> Unit) {
        onBuyClicked = listener
    }

    fun setProgressBarTint(color: Int) {
        progress.indeterminateTintList = ColorStateList.valueOf(color)
    }

    fun bind() {
        // Drops a pending earlier load so its late reply cannot overwrite this one.
        loading?.dispose()
        subscription = null
        progress.visibility = View.VISIBLE
        // observeOn moves the result to the main thread, where the views may be changed.
        loading = modelFactory().loadSubscription().observeOn(AndroidSchedulers.mainThread()).subscribe({ s ->
            progress.visibility = View.GONE
            subscription = s
            onPriceResolved(title, price, s)
        }, { t ->
            progress.visibility = View.GONE
            onPriceFailed(title, t.message)
        })
    }
}
