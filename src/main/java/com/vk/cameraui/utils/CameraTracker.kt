package com.vk.cameraui.utils

/** Where the camera now open was opened from (the ref of its CameraParams), for what it publishes. */
object CameraTracker {
    private var ref: String? = null

    @JvmStatic
    fun getRef() = ref

    @JvmStatic
    fun setRef(ref: String?) {
        this.ref = ref
    }
}
