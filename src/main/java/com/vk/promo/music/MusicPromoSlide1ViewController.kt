/*
 * First slide of the music promo. It inflates its layout, handles clicks on close, next and
 * subscription info itself, and reports each click to the optional stat before acting on the
 * navigator. Its saved state is only the close-button flag and the stat. The navigator is not
 * serialized; it is set again each time createView runs. The Parcel methods hand off to
 * PromoViewController's default implementations.
 */
package com.vk.promo.music

import android.content.res.Configuration
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.common.links.LinkProcessor
import com.vk.core.serialize.Serializer
import com.vk.extensions.setVisible
import com.vk.promo.PromoNavigator
import com.vk.promo.PromoViewController
import com.dalsaza.lite.R

/**
 * MusicPromoHelper passes the tablet flag as hideCloseButton. stat may be null, so every tracking
 * call uses a safe call.
 */
class MusicPromoSlide1ViewController(
        private val hideCloseButton: Boolean,
        private val stat: MusicPromoStat?)
    : PromoViewController, View.OnClickListener {

    /**
     * Reads the fields in the same order writeToSerializer writes them: the boolean first, then the stat.
     */
    constructor(stream: Serializer) : this(
            stream.readBoolean(),
            stream.readStreamParcelable(MusicPromoStat::class.java.classLoader))

    /**
     * Set only in createView, so a click handled before that does the tracking but does not
     * navigate.
     */
    private var navigator: PromoNavigator? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup, navigator: PromoNavigator): View {
        this.navigator = navigator
        val view = inflater.inflate(R.layout.music_promo_slide1, container, false)

        val close = view.findViewById<View>(R.id.close)
        close.setOnClickListener(this)
        // INVISIBLE keeps the close button's space in the layout.
        close.visibility = if (hideCloseButton) View.INVISIBLE else View.VISIBLE

        val next = view.findViewById<View>(R.id.next)
        // next is null-safe in case the layout has no such view, while close, divider and sub_info
        // are used directly and must exist.
        next?.setOnClickListener(this)


        val divider = view.findViewById<View>(R.id.divider)
        divider.setVisible(false)
        val info = view.findViewById<View>(R.id.sub_info)
        info.setOnClickListener(this)

        // The view is inflated with attachToRoot false, then added here by hand and also returned.
        container.addView(view)
        return view
    }

    override fun release() {}

    override fun writeToSerializer(stream: Serializer) {
        stream.writeBoolean(hideCloseButton)
        stream.writeStreamParcelable(stat)
    }

    override fun describeContents(): Int {
        return PromoViewController.DefaultImpls.describeContents(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        PromoViewController.DefaultImpls.writeToParcel(this, dest, flags)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.close -> {
                stat?.trackClose()
                navigator?.close()
            }
            R.id.next -> {
                stat?.trackNext()
                // The second slide gets the same flag and the same stat, so tracking continues on
                // one instance.
                navigator?.openPromo(MusicPromoSlide2ViewController(hideCloseButton, stat))
            }
            R.id.sub_info -> {
                stat?.trackSubscriptionInfo()
                LinkProcessor.open(v.context, "https://link.example/music-subscription")
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MusicPromoSlide1ViewController>() {
            override fun createFromSerializer(s: Serializer): MusicPromoSlide1ViewController? {
                return MusicPromoSlide1ViewController(s)
            }

            override fun newArray(i: Int): Array<MusicPromoSlide1ViewController?> {
                return arrayOfNulls(i)
            }
        }
    }
}
