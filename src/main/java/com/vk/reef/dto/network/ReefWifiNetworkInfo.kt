/*
 * A Wi-Fi access point's BSSID, frequency and signal level, all nullable.
 */
package com.vk.reef.dto.network

data class ReefWifiNetworkInfo(
    val bssid: String?,
    val frequency: Int?,
    val level: Int?,
)
