package com.vk.media.camera.masks

import com.vk.core.util.AppContextHolder
import java.io.File

/** Where the camera masks and effects are kept. */
object CameraMasksUtils {
    class Effect(val path: String)

    fun getMasksPath(): String = File(AppContextHolder.context.filesDir, "masks").path

    fun effect(name: String) = Effect(File(getMasksPath(), name).path)
}
