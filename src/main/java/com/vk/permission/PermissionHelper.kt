package com.vk.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/** Runtime permission checks. */
object PermissionHelper {
    @JvmStatic
    fun getStoragePermissions(): Array<String> =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmStatic
    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean =
        context != null && permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
