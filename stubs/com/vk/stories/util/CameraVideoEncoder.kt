// Stand-in for the device video encoder: holds what a story video is made of; encodes nothing.
package com.vk.stories.util

import com.vk.stories.StoriesProcessor
import java.io.File

object CameraVideoEncoder {
    interface Listener {
        fun onProgress(percent: Int)
    }

    class Parameters(val overlayFile: File?, val layers: List<StoriesProcessor.Layer>, val zoomFactor: Float) {
        private var photoFile: File? = null
        private var cropped = true
        var backgroundPhoto: File? = null
        var backgroundWidth = 0
        var backgroundHeight = 0
        var prepared = false

        fun getPhotoFile() = photoFile

        fun setPhotoFile(file: File?) {
            photoFile = file
        }

        fun setCropped(cropped: Boolean) {
            this.cropped = cropped
        }

        fun setBackgroundPhoto(file: File, width: Int, height: Int) {
            backgroundPhoto = file
            backgroundWidth = width
            backgroundHeight = height
        }

        fun prepare() {
            prepared = true
        }
    }
}
