/*
 * A recorded state telling whether the device is a phone or a tablet.
 */
package com.vk.reef.dto

data class DeviceState(
    val type: Type,
) : ReefState() {
    enum class Type {
        PHONE,
        TABLET,
    }
}
