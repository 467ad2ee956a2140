/*
 * Holds the process-wide metrics setup: a feature-toggle check and one VigoBootstrapBuilder from
 * which MediaMetricsApi and MediaMetricsVideo open sessions. On first access the builder is given
 * either the S_5D60 or the S_5D18 family of service ids, depending on whether video is enabled
 * then. Session code later picks ids by reading that flag again.
 */
package com.vk.video.metrics

import com.vigo.metrics.VigoBootstrapBuilder
import com.vk.bridges.AuthBridge
import com.vk.bridges.VideoBridge
import com.vk.core.network.Network
import com.vk.core.util.AppContextHolder
import com.vk.core.util.MD5
import com.vk.log.L
import com.vk.toggle.FeatureManager
import com.vk.toggle.Features

object MediaMetricsHolder {

    /**
     * Several constants share one string, such as S_5D18, S_5D18_API and S_5D18_VOIP, so only the
     * constant, not svcid, tells them apart.
     */
    enum class SVCID(val svcid: String) {
        S_5D18("5d18"),
        S_5D19("5d19"),
        S_5D20("5d20"),
        S_5D21("5d21"),
        S_5D22("5d22"),

        S_5D18_API("5d18"),
        S_5D18_VOIP("5d18"),

        S_5D60("5d60"),
        S_5D61("5d61"),
        S_5D62("5d62"),

        S_5D60_API("5d60"),
        S_5D60_VOIP("5d60"),
        ;
    }

    /**
     * Read once per process; later toggle changes are not seen.
     */
    val isAvailable: Boolean by lazy {
        FeatureManager.isToggleEnabled(Features.Type.FEATURE_APP_STATISTIC_MEDIA)
    }

    val vigoBootstrapBuilder: VigoBootstrapBuilder by lazy {
        L.d("vigox init vigoBootstrapBuilder isAvailable=$isAvailable")
        val client = Network.getClient(Network.ClientType.CLIENT_STAT_MEDIA)
        Network.setClient(Network.ClientType.CLIENT_STAT_MEDIA, client)
        // The user id reaches the builder only as its MD5 hash.
        VigoBootstrapBuilder(AppContextHolder.context, MD5.hash(AuthBridge.getInstance().getUserId().toString())).also {
            if (VideoBridge.get().isVideoEnabled) {
                it.c(SVCID.S_5D60.svcid)
                it.c(SVCID.S_5D61.svcid)
                it.c(SVCID.S_5D62.svcid)
                it.b(SVCID.S_5D60_API.svcid)
                it.d(SVCID.S_5D60_VOIP.svcid)
            } else {
                it.c(SVCID.S_5D18.svcid)
                it.c(SVCID.S_5D19.svcid)
                it.c(SVCID.S_5D20.svcid)
                it.c(SVCID.S_5D21.svcid)
                it.c(SVCID.S_5D22.svcid)
                it.b(SVCID.S_5D18_API.svcid)
                it.d(SVCID.S_5D18_VOIP.svcid)
            }
            it.a(Network.getUserAgent(Network.ClientType.CLIENT_STAT_MEDIA))
        }
    }
}
