package com.vk.reef.dto

/**
 * The states recorded at one moment and the reason they were recorded.
 */
data class ReefSnapshot(
    val timestamp: Long,
    val reason: ReefRequestReason,
    val states: List<ReefState>,
)
