/*
 * Shows the toast telling the user the camera could not be opened.
 */
package com.vk.webapp

import com.dalsaza.lite.R
import com.vk.core.util.ToastUtils

internal object ShowToastRunnable : Runnable {
    override fun run() {
        ToastUtils.showToast(R.string.vk_apps_open_camera_error)
    }
}
