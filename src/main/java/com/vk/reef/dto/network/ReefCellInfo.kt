/*
 * One cell: its radio type, registration flag and nullable signal dBm.
 */
package com.vk.reef.dto.network

data class ReefCellInfo(
    val type: String?,
    val isRegistered: Boolean,
    val dbm: Int?,
)
