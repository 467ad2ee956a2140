/*
 * Holds one lazily built VigoSession for events outside video playback, using the API service id
 * of the active id family from MediaMetricsHolder. With the media statistics toggle off the
 * session is null and every method here does nothing.
 */
package com.vk.video.metrics

import com.vigo.metrics.VigoSession
import com.vk.bridges.VideoBridge

object MediaMetricsApi {

    /**
     * Computed once, so a later change to isVideoEnabled does not switch the service id.
     */
    private val sessionLazy: VigoSession? by lazy {
        if (MediaMetricsHolder.isAvailable && VideoBridge.get().isVideoEnabled) {
            MediaMetricsHolder.vigoBootstrapBuilder.a(MediaMetricsHolder.SVCID.S_5D60_API.svcid)
        } else if (MediaMetricsHolder.isAvailable) {
            MediaMetricsHolder.vigoBootstrapBuilder.a(MediaMetricsHolder.SVCID.S_5D18_API.svcid)
        } else {
            null
        }
    }

    fun flush() {
        session?.a()
    }

    fun trackEvent(shortId: Byte, vAlpha: Int, vBeta: Int, vMu: Long, data: String) {
        session?.a(shortId, vAlpha, vBeta, vMu, data)
    }

    fun trackEventText(evType: Byte, shortId: Int, vAlpha: Int, text: String) {
        session?.a(evType, shortId, vAlpha, text)
    }

    fun trackEventByName(shortId: Byte, name: String) {
        session?.a(shortId, name)
    }

    fun endSession() {
        session?.b()
    }

    val session: VigoSession?
        get() = sessionLazy
}
