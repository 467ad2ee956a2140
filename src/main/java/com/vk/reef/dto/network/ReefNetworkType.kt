/*
 * Connection kinds: Wi-Fi, named cellular types, and UNKNOWN and OTHER.
 */
package com.vk.reef.dto.network

enum class ReefNetworkType {
    UNKNOWN,
    OTHER,
    WIFI,
    EDGE,
    GPRS,
    LTE,
    EHRPD,
    HSDPA,
    HSUPA,
    CDMA,
    CDMAEVDOREV0,
    CDMAEVDOREVA,
    CDMAEVDOREVB,
    WCDMA_UMTS,
}
