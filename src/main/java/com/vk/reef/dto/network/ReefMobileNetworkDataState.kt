/*
 * Mobile data connection phases, plus DATA_UNKNOWN for a phase that is not known.
 */
package com.vk.reef.dto.network

enum class ReefMobileNetworkDataState {
    DATA_UNKNOWN,
    DATA_DISCONNECTED,
    DATA_CONNECTING,
    DATA_CONNECTED,
    DATA_SUSPENDED,
}
