package com.vk.dto.stories.model.clickable

/** A corner of a clickable area, in story pixels. */
data class ClickablePoint(val x: Int, val y: Int)
