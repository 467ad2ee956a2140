/*
 * Loads a myTarget interstitial ad for one slot and shows it as soon as it has loaded. Each ad is
 * tagged with an orientation, an optional segment, the ad format and a content id. Callers chain
 * the two setters before loadAd. The listener reads the callback fields only when an event
 * arrives, so onNoAd calls the fail callback and onDismiss the dismiss callback, and the other
 * events are ignored.
 */
package com.vk.webapp.helpers

import android.content.Context
import com.my.target.ads.InterstitialAd
import java.util.Locale

class AdvMyTargetHelper(private val landscape: Boolean, private val segmentId: Int) {
    enum class AdType {
        PRELOADER, REWARD, INTERSTITIAL
    }

    private var onFailCallback: (() -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null

    fun setOnFailCallback(callback: () -> Unit): AdvMyTargetHelper {
        onFailCallback = callback
        return this
    }

    fun setOnDismissCallback(callback: () -> Unit): AdvMyTargetHelper {
        onDismissCallback = callback
        return this
    }

    fun loadAd(context: Context, slotID: Int, contentId: Int, type: AdType) {
        val interstitialAd = InterstitialAd(slotID, context)
        interstitialAd.customParams.setOrientation(if (landscape) 2 else 1)
        // A segment id of zero or less leaves the segment unset.
        if (segmentId > 0) {
            interstitialAd.customParams.setSegment(segmentId)
        }
        interstitialAd.setListener(object : InterstitialAd.InterstitialAdListener {
            override fun onClick(interstitialAd: InterstitialAd) {

            }

            override fun onVideoCompleted(videoBanner: InterstitialAd) {

            }

            override fun onNoAd(
                reason: String,
                videoBanner: InterstitialAd
            ) {
                onFailCallback?.invoke()
            }

            // The ad is shown straight from onLoad, so callers never call show themselves.
            override fun onLoad(videoBanner: InterstitialAd) {
                videoBanner.show()
            }

            override fun onDismiss(videoBanner: InterstitialAd) {
                onDismissCallback?.invoke()
            }

            override fun onDisplay(videoBanner: InterstitialAd) {

            }

        })

        // REWARD becomes "reward"; Locale.ROOT keeps the value the same whatever the device
        // locale.
        interstitialAd.customParams.setCustomParam("ad_format", type.name.lowercase(Locale.ROOT))
        interstitialAd.customParams.setCustomParam("content_id", contentId.toString())

        interstitialAd.load()

    }
}
