package com.vk.api.base

import com.vk.api.internal.HttpUrlCall
import java.net.HttpURLConnection
import java.net.URL

object ApiConfig {
    var apiManager: ApiManager? = ApiManager()

    class ApiManager {
        /** Runs the call on this thread; the body when it is read, else null. */
        fun execute(call: HttpUrlCall): String? {
            val conn = URL(call.url).openConnection() as HttpURLConnection
            try {
                val code = conn.responseCode
                return if (call.fireAndForget || code >= 400) null else conn.inputStream.use { String(it.readBytes()) }
            } finally {
                conn.disconnect()
            }
        }
    }
}
