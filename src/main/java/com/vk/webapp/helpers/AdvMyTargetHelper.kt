package com.vk.webapp.helpers

import android.content.Context
import com.my.target.e.InterstitialAd
import java.util.Locale

/**
 * Each loadAd call builds a new InterstitialAd and keeps no reference to it. The callbacks are
 * read when an event fires, so setters called after loadAd still apply.
 */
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
        interstitialAd.a().b(if (landscape) 2 else 1)
        // Only a positive segmentId is passed on; zero or negative leaves it unset.
        if (segmentId > 0) {
            interstitialAd.a().a(segmentId)
        }
        interstitialAd.a(object : InterstitialAd.b {
            override fun c(interstitialAd: InterstitialAd) {

            }

            override fun a(videoBanner: InterstitialAd) {

            }

            override fun a(
                reason: String,
                videoBanner: InterstitialAd
            ) {
                // The failure reason string is dropped; the callback takes no arguments.
                onFailCallback?.invoke()
            }

            override fun e(videoBanner: InterstitialAd) {
                videoBanner.e()
            }

            override fun b(videoBanner: InterstitialAd) {
                onDismissCallback?.invoke()
            }

            override fun d(videoBanner: InterstitialAd) {

            }

        })

        // Locale.ROOT keeps the value locale-independent, e.g. INTERSTITIAL becomes "interstitial"
        // even under a Turkish default locale.
        interstitialAd.a().b("ad_format", type.name.lowercase(Locale.ROOT))
        interstitialAd.a().b("content_id", contentId.toString())

        interstitialAd.d()

    }
}
