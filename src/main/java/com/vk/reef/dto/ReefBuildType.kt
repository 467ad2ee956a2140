/*
 * Lists the three build kinds: beta, debug and release.
 */
package com.vk.reef.dto

enum class ReefBuildType {
    BETA,
    DEBUG,
    RELEASE,
}
