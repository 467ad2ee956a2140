/*
 * Error consumer for the promo-seen subscription; it sends any stream error to MusicLogger.
 */
package com.vk.promo.music

import com.vk.music.logger.MusicLogger
import io.reactivex.functions.Consumer

internal object PromoErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        logError(t)
    }

    private fun logError(t: Throwable) {
        MusicLogger.error(t)
    }
}
