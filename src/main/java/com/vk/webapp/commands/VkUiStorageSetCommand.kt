/*
 * Stores one key/value string pair for an app via StorageSet. SetResultHandler sends the request's
 * Boolean back as "result", and SetErrorHandler reports any failure of the call as UNKNOWN_ERROR.
 * Missing or mistyped fields are caught before the call and answered with INVALID_PARAMS.
 */
package com.vk.webapp.commands

import com.vk.api.storage.StorageSet
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

class VkUiStorageSetCommand : VkUiBaseCommand() {

    override fun execute(data: String?) {
        try {
            val jsonData = JSONObject(data)

            val key = jsonData.getString("key")
            val value = jsonData.getString("value")
            val appId = jsonData.getInt("app_id")
            // global defaults to false; key, value and app_id have no defaults.
            val isGlobal = jsonData.optBoolean("global", false)

            disposables?.add(
                StorageSet(key, value, appId, isGlobal).toObservable().subscribe(
                    SetResultHandler(this),
                    SetErrorHandler(this)
                )
            )
        } catch (e: JSONException) {
            bridge?.sendEvent(
                JsApiMethodType.STORAGE_SET,
                "VKWebAppStorageSetFailed",
                VkAppsErrors.Client.INVALID_PARAMS.toJson()
            )
        }
    }

    /**
     * Both handlers hold the command so they can reach its bridge when the result arrives, not
     * when they subscribe.
     */
    private class SetResultHandler(private val command: VkUiStorageSetCommand) : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            val responseJSON = JSONObject()
            // The server's Boolean is passed through as is, so a false reply still arrives as a
            // Result event, not a Failed one.
            responseJSON.put("result", t)
            command.bridge?.sendEvent(
                JsApiMethodType.STORAGE_SET,
                "VKWebAppStorageSetResult",
                responseJSON
            )
        }
    }

    private class SetErrorHandler(private val command: VkUiStorageSetCommand) : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            command.bridge?.sendEvent(
                JsApiMethodType.STORAGE_SET,
                "VKWebAppStorageSetFailed",
                VkAppsErrors.Client.UNKNOWN_ERROR.toJson()
            )
        }
    }
}
