package com.vk.permission

import android.Manifest
import android.app.Activity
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
    fun getContactsPermissions(): Array<String> = arrayOf(Manifest.permission.READ_CONTACTS)

    /**
     * Runs [onGranted] when the app holds the permissions, else asks for them ([title]/[reason] explain why) and runs
     * [onGranted] once granted, or [onDenied] with the refused ones.
     */
    @JvmStatic
    @JvmOverloads
    fun requestPermissions(activity: Activity?, permissions: Array<String>, title: Int, reason: Int, onGranted: () -> Unit, onDenied: ((List<String>) -> Unit)? = null) {
        if (activity == null) return
        if (hasPermissions(activity, permissions)) onGranted()
        else {
            pending = onGranted to onDenied
            activity.requestPermissions(permissions, REQUEST_PERMISSIONS)
        }
    }

    private const val REQUEST_PERMISSIONS = 1300
    private var pending: Pair<() -> Unit, ((List<String>) -> Unit)?>? = null

    /** The user's answer to [requestPermissions], handed on by the activity. */
    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val (onGranted, onDenied) = pending?.takeIf { requestCode == REQUEST_PERMISSIONS } ?: return
        pending = null
        val refused = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        if (permissions.isNotEmpty() && refused.isEmpty()) onGranted() else onDenied?.invoke(refused)
    }

    @JvmStatic
    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean =
        context != null && permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
