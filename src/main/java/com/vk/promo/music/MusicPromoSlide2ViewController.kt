/*
 * Builds the second music promo slide: a close button and a list that merges option rows with a
 * subscription buy row. A new buy request replaces any pending one, and a paid result closes the
 * promo through the navigator. release disposes the pending purchase. Only the close-button flag
 * and the stat object are serialized.
 */
package com.vk.promo.music

import android.content.res.Configuration
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.vk.core.serialize.Serializer
import com.vk.lists.MergedAdapter
import com.vk.music.subscription.BuyMusicSubscriptionButtonModel
import com.vk.promo.PromoNavigator
import com.vk.promo.PromoViewController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** Promo slide 2: what the subscription gives, and the buy button. */
class MusicPromoSlide2ViewController(
        private val hideCloseButton: Boolean,
        private val stat: MusicPromoStat?) : PromoViewController {

    private var purchase: Disposable? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup, navigator: PromoNavigator): View {
        val view = inflater.inflate(R.layout.music_promo_slide2, container, false)
        val close = view.findViewById<View>(R.id.close)
        // INVISIBLE still keeps the button's space in the layout, whereas GONE would remove it.
        close.visibility = if (hideCloseButton) View.INVISIBLE else View.VISIBLE
        close.setOnClickListener {
            // stat is optional; without it the close button only closes the promo.
            stat?.trackClose()
            navigator.close()
        }
        val model = BuyMusicSubscriptionButtonModel()
        val adapter = MergedAdapter()
        adapter.addAdapter(MusicPromoAdapterOptions(OPTIONS))
        // Each buy request disposes the previous one, so repeated taps leave only the latest
        // purchase delivering a result.
        adapter.addAdapter(MusicPromoAdapterBuySubscription(model) { s ->
            purchase?.dispose()
            // The result is delivered on the main thread before the navigator is touched. A false
            // result keeps the slide open, and errors go to an empty handler.
            purchase = model.buy(s).observeOn(AndroidSchedulers.mainThread()).subscribe({ paid -> if (paid) navigator.close() }, {})
        })
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.addItemDecoration(MusicPromoSlide2RecyclerDecorator())
        list.adapter = adapter
        return view
    }

    override fun onConfigurationChanged(configuration: Configuration) {}

    override fun release() {
        // Stops a pending purchase result from closing the navigator after the host has released
        // this slide.
        purchase?.dispose()
    }

    /**
     * The flag is written first and then stat, the same order CREATOR reads them.
     */
    override fun writeToSerializer(s: Serializer) {
        s.writeBoolean(hideCloseButton)
        s.writeStreamParcelable(stat)
    }

    override fun describeContents(): Int = PromoViewController.DefaultImpls.describeContents(this)

    override fun writeToParcel(dest: Parcel, flags: Int) = PromoViewController.DefaultImpls.writeToParcel(this, dest, flags)

    companion object {
        // Fixed option rows shared by every instance; only the last one is created with its flag
        // set to true.
        private val OPTIONS = listOf(
                MusicPromoOption(R.string.music_promo_option_background, R.drawable.promo_paid_icon, false),
                MusicPromoOption(R.string.music_promo_option_no_ads, R.drawable.promo_paid_icon, false),
                MusicPromoOption(R.string.music_promo_option_listen, R.drawable.promo_paid_icon, true))

        @JvmField
        val CREATOR = object : Serializer.Creator<MusicPromoSlide2ViewController>() {
            override fun createFromSerializer(s: Serializer) =
                    MusicPromoSlide2ViewController(s.readBoolean(), s.readStreamParcelable(MusicPromoStat::class.java.classLoader))

            override fun newArray(size: Int): Array<MusicPromoSlide2ViewController?> = arrayOfNulls(size)
        }
    }
}
