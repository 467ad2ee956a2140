/*
 * A recorded state naming the provider a location came from.
 */
package com.vk.reef.dto

data class LocationState(
    val source: Source,
) : ReefState() {
    enum class Source {
        GPS,
        NETWORK,
        PASSIVE,
    }
}
