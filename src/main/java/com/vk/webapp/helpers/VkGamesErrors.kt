package com.vk.webapp.helpers

import org.json.JSONArray
import org.json.JSONObject

/** Error payloads of the game bridge's "...Failed" events. */
object VkGamesErrors {
    enum class Client(val code: Int) {
        INVALID_PARAMS(1), FAIL(2), CANCEL(3);

        /** {error_code, error_reason[, extra fields]} */
        fun toJson(vararg extra: Pair<String, Any>): JSONObject {
            val json = JSONObject().put("error_code", code).put("error_reason", name.lowercase())
            for ((key, value) in extra) json.put(key, if (value is Array<*>) JSONArray(value.toList()) else value)
            return json
        }
    }
}
