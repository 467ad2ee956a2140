/*
 * Lists the stored key names of an app via StorageGetKeys and posts the array to the page under
 * "keys". Unparseable input answers INVALID_PARAMS, and a failed request answers UNKNOWN_ERROR.
 */
package com.vk.webapp.commands

import com.vk.api.storage.StorageGetKeys
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import io.reactivex.functions.Consumer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VkUiStorageGetKeysCommand : VkUiBaseCommand() {

    override fun execute(data: String?) {
        try {
            val jsonData = JSONObject(data)

            // Only app_id is required; global, offset and count fall back to false, 0 and 0 and
            // are passed on unchanged.
            val appId = jsonData.getInt("app_id")
            val global = jsonData.optBoolean("global", false)
            val offset = jsonData.optInt("offset", 0)
            val count = jsonData.optInt("count", 0)

            disposables?.add(StorageGetKeys(appId, global, offset, count).toObservable()
                .subscribe(Consumer<JSONArray> {
                    val response = JSONObject()
                    // The page receives the server's array as the value of "keys" in a new object.
                    response.put("keys", it)
                    bridge?.sendEvent(JsApiMethodType.STORAGE_GET_KEYS, "VKWebAppStorageGetKeysResult", response)
                }, Consumer<Throwable> {
                    bridge?.sendEvent(
                        JsApiMethodType.STORAGE_GET_KEYS,
                        "VKWebAppStorageGetKeysFailed",
                        VkAppsErrors.Client.UNKNOWN_ERROR.toJson()
                    )
                })
            )
        } catch (e: JSONException) {
            // Reached only for a bad app_id or unparseable data, since the other fields are
            // optional.
            bridge?.sendEvent(
                JsApiMethodType.STORAGE_GET_KEYS,
                "VKWebAppStorageGetKeysFailed",
                VkAppsErrors.Client.INVALID_PARAMS.toJson()
            )
        }
    }
}
