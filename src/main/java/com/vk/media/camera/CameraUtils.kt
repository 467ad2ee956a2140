/*
 * Keeps the device's camera ids, read from the camera service on the first init call.
 */
package com.vk.media.camera

import android.content.Context
import android.hardware.camera2.CameraManager

/** The device's cameras, read once. */
object CameraUtils {
    var cameraIds: List<String> = emptyList()
        private set

    fun init(context: Context) {
        // A device that reports no cameras is asked again on each call.
        if (cameraIds.isEmpty()) {
            cameraIds = (context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).cameraIdList.toList()
        }
    }
}
