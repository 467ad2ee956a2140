/*
 * Reports the device's last known location after a GEO consent step. The block given to
 * withConsent reads the cached network fix, falls back to the GPS fix, and sends one GET_GEODATA
 * Result whether or not a fix is found.
 */
package com.vk.webapp.commands

import android.content.Context
import android.location.LocationManager
import com.vk.webapp.dialogs.PermissionBottomSheetDialog
import com.vk.webapp.internal.data.JsApiMethodType
import org.json.JSONObject

/** The device's last known place: {available, lat, long}, once the user lets the app have it. */
class VkUiGetGeoCommand : VkUiBaseCommand() {
    override fun execute(data: String?) {
        val context = context ?: return
        withConsent(VkUiPermissionsHandler.Permissions.GEO, JsApiMethodType.GET_GEODATA, "VKWebAppGetGeodataFailed",
            PermissionBottomSheetDialog.createGeoDialog(context)) { sendLocation(context) }
    }

    private fun sendLocation(context: Context) {
        // as? gives null when the service is not a LocationManager, and then both lookups below
        // give null.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val location = try {
            // Only cached fixes are read and no new fix is requested, so a device with none
            // reports available false.
            manager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) ?: manager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } catch (denied: SecurityException) {
            null
        }
        // For example, a fix at 55.75, 37.61 gives {available:true, lat:55.75, long:37.61}, and no
        // fix gives only {available:false}.
        val json = JSONObject().put("available", location != null)
        location?.let { json.put("lat", it.latitude).put("long", it.longitude) }
        bridge?.sendEvent(JsApiMethodType.GET_GEODATA, "VKWebAppGetGeodataResult", json)
    }
}
