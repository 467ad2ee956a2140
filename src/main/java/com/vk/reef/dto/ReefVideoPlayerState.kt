/*
 * Four player phases: idle, buffering, ready and ended.
 */
package com.vk.reef.dto

enum class ReefVideoPlayerState {
    STATE_IDLE,
    STATE_BUFFERING,
    STATE_READY,
    STATE_ENDED,
}
