/*
 * Builds the JSON error objects a web app receives when a bridge request fails. A client error
 * carries a fixed code and reason, plus an optional description and the request ID that lets the
 * page match the error to its call. createApiError builds auth errors, and fromThrowable maps
 * exceptions onto these shapes.
 */
package com.vk.webapp.helpers

import com.vk.api.sdk.exceptions.VKApiExecutionException
import org.json.JSONObject
import java.io.IOException

/** Error payloads of the bridge's "...Failed" events. */
object VkAppsErrors {
    /**
     * Codes 1 to 5, each paired with a fixed reason text.
     */
    enum class Client(val code: Int, val reason: String) {
        UNKNOWN_ERROR(1, "Unknown error"),
        MISSING_PARAMS(2, "Missing required params"),
        CONNECTION_LOST(3, "Connection lost"),
        USER_DENIED(4, "User denied"),
        INVALID_PARAMS(5, "Invalid params");

        /** {error_type: client_error, error_data: {error_code, error_reason}[, request_id]} */
        @JvmOverloads
        fun toJson(requestId: String? = null, errorMessage: String? = null): JSONObject {
            val data = JSONObject().put("error_code", code).put("error_reason", reason)
            // A description is added only when a message is given, as when UNKNOWN_ERROR carries a
            // throwable's message.
            if (errorMessage != null) data.put("error_description", errorMessage)
            val json = JSONObject().put("error_type", "client_error").put("error_data", data)
            // Null or empty request IDs are left out: USER_DENIED.toJson("r1") gives error_code 4
            // with request_id r1, while toJson("") has no request_id.
            if (!requestId.isNullOrEmpty()) json.put("request_id", requestId)
            return json
        }

        fun createJson(): JSONObject = toJson()

        @JvmOverloads
        fun createError(requestId: String? = null, errorMessage: String? = null): JSONObject = toJson(requestId, errorMessage)
    }

    @JvmStatic
    fun createApiError(error: String, description: String, reason: String): JSONObject =
        JSONObject().put("error_type", "auth_error").put("error_data", JSONObject()
            .put("error", error).put("error_description", description).put("error_reason", reason))

    /** A server error as {error_type: api_error, error_data: {error_code, error_msg}}; others as client errors. */
    @JvmStatic
    fun fromThrowable(t: Throwable): JSONObject = when (t) {
        is VKApiExecutionException -> JSONObject().put("error_type", "api_error")
            .put("error_data", JSONObject().put("error_code", t.code).put("error_msg", t.message))
        is IOException -> Client.CONNECTION_LOST.toJson()
        else -> Client.UNKNOWN_ERROR.toJson(errorMessage = t.message)
    }
}
