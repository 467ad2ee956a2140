/*
 * The SIM operator and country ISO code; either may be null.
 */
package com.vk.reef.dto.network

data class ReefSimInfo(
    val operator: String?,
    val countryIso: String?,
)
