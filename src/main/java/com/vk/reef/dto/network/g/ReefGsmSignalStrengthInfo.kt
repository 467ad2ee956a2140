/*
 * GSM signal strength and bit error rate, both nullable.
 */
package com.vk.reef.dto.network.g

data class ReefGsmSignalStrengthInfo(
    val signalStrength: Int?,
    val bitErrorRate: Int?,
)
