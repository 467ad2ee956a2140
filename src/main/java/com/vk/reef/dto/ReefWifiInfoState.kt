/*
 * Wraps a nullable list of Wi-Fi network entries as a ReefState; null and an empty list stay
 * distinct.
 */
package com.vk.reef.dto

import com.vk.reef.dto.network.ReefWifiNetworkInfo

data class ReefWifiInfoState(
    val wifiNetworks: List<ReefWifiNetworkInfo>?,
) : ReefState() {
    override fun toString(): String {
        return "ReefWifiInfoState(wifiNetworks=$wifiNetworks)"
    }
}
