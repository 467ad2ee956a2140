/*
 * Reads stored values for a list of an app's keys through StorageGet and posts the returned array
 * to the page under "keys". Bad input gives INVALID_PARAMS, and a failed request gives
 * UNKNOWN_ERROR.
 */
package com.vk.webapp.commands

import com.vk.api.storage.StorageGet
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import io.reactivex.functions.Consumer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VkUiStorageGetCommand : VkUiBaseCommand() {

    override fun execute(data: String?) {
        try {
            val jsonData = JSONObject(data)

            // keys and app_id are required; global defaults to false when absent.
            val keys = jsonData.getJSONArray("keys")
            val appId = jsonData.getInt("app_id")
            val global = jsonData.optBoolean("global", false)
            val reqKeys = arrayListOf<String>()

            // Each array element is read as a string into reqKeys; an empty keys array yields an
            // empty request.
            keys.let {
                (0 until keys.length()).map {
                    reqKeys.add(keys.getString(it))
                }
            }

            disposables?.add(StorageGet(reqKeys.toTypedArray(), appId, global).toObservable()
                .subscribe(Consumer<JSONArray> {
                    val response = JSONObject()
                    response.put("keys", it)
                    bridge?.sendEvent(JsApiMethodType.STORAGE_GET, "VKWebAppStorageGetResult", response)
                }, Consumer<Throwable> {
                    bridge?.sendEvent(
                        JsApiMethodType.STORAGE_GET,
                        "VKWebAppStorageGetFailed",
                        VkAppsErrors.Client.UNKNOWN_ERROR.toJson()
                    )
                })
            )
        } catch (e: JSONException) {
            bridge?.sendEvent(
                JsApiMethodType.STORAGE_GET,
                "VKWebAppStorageGetFailed",
                VkAppsErrors.Client.INVALID_PARAMS.toJson()
            )
        }
    }
}
