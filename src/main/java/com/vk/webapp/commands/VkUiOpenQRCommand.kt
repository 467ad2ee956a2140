package com.vk.webapp.commands

import android.content.ActivityNotFoundException
import android.content.Intent
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType

/** Opens the code scanner, for QR codes (qr) or any code. */
class VkUiOpenQRCommand(private val qr: Boolean) : VkUiBaseCommand() {
    override fun execute(data: String?) {
        val scan = Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_MODE", if (qr) "QR_CODE_MODE" else "")
        try {
            fragment?.startActivityForResult(scan, if (qr) 31 else 32)
        } catch (e: ActivityNotFoundException) {
            val type = if (qr) JsApiMethodType.OPEN_QR else JsApiMethodType.OPEN_CODE_READER
            bridge?.sendEvent(type, type.fullName + "Failed", VkAppsErrors.Client.UNKNOWN_ERROR.toJson())
        }
    }
}
