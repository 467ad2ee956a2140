/*
 * Handles promo-seen events from the shared bus. It acts only when the seen root controller starts
 * with MusicPromoSlide1ViewController: it records the music promo as seen, then disposes of and
 * clears the helper's subscription.
 */
package com.vk.promo.music

import com.vk.promo.PromoRootViewController
import com.vk.promo.PromoSeenEvent
import io.reactivex.functions.Consumer

internal object PromoSeenHandler : Consumer<PromoSeenEvent> {
    override fun accept(event: PromoSeenEvent) {
        val controller = event.getController()
        if (controller is PromoRootViewController) {
            // Only the first controller is checked, so events from other promos on the bus leave
            // the subscription active.
            if (controller.getControllers().firstOrNull() is MusicPromoSlide1ViewController) {
                MusicPromoHelper.onPromoSeen()
                MusicPromoHelper.seenSubscription?.dispose()
                MusicPromoHelper.seenSubscription = null
            }
        }
    }
}
