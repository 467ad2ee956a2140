package com.vk.reef.dto

/**
 * One recorded piece of device, network or playback state; a snapshot holds a set of them.
 */
abstract class ReefState
