/*
 * Starts the camera screen in code-reader mode for a result and turns its reply into the page's
 * answer. One class serves both QR and any-code reading, and the flag picks the method type, the
 * request code and the result key.
 */
package com.vk.webapp.commands

import android.app.Activity
import android.content.Intent
import com.vk.cameraui.builder.CameraParams
import com.vk.stories.CameraFragment
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import org.json.JSONObject

/** Opens the app's code reader (the camera screen), for QR codes (qr) or any code; the scanned text goes back to the page. */
class VkUiOpenQRCommand(private val qr: Boolean) : VkUiBaseCommand() {
    private val type = if (qr) JsApiMethodType.OPEN_QR else JsApiMethodType.OPEN_CODE_READER
    /**
     * Distinct codes let each instance pick out its own reply in onActivityResult.
     */
    private val requestCode = if (qr) 31 else 32

    override fun execute(data: String?) {
        fragment?.let { CameraFragment.CameraNavigator(CameraParams("vk_apps", type.fullName, false, true)).startForResult(it, requestCode) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Replies to other request codes belong to other screens or commands and are ignored.
        if (requestCode != this.requestCode) return
        val code = data?.let { CameraFragment.getScannedCode(it) }
        // Success needs both RESULT_OK and a scanned code. A cancelled screen, or OK with no code,
        // is reported as USER_DENIED.
        if (resultCode == Activity.RESULT_OK && code != null) {
            // The event name is the type's fullName plus "Result", and the code goes under qr_data
            // or code_data.
            bridge?.sendEvent(type, type.fullName + "Result", JSONObject().put(if (qr) "qr_data" else "code_data", code))
        } else {
            bridge?.sendEvent(type, type.fullName + "Failed", VkAppsErrors.Client.USER_DENIED.toJson())
        }
    }
}
