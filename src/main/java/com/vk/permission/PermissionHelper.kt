package com.vk.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/** Runtime permission checks. */
object PermissionHelper {
    @JvmStatic
    fun getStoragePermissions(): Array<String> =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** What a call needs: the microphone and the camera. */
    @JvmStatic
    fun getCallPermissions(): Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

    @JvmStatic
    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean =
        context != null && permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
