package com.vk.imageloader

/** How large an image is shown, so the loader can scale it down. */
enum class ImageScreenSize(val maxPx: Int) {
    SMALL(256),
    SIZE_28DP(128),
}
