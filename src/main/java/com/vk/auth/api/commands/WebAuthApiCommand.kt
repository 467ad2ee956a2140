/*
 * Posts the params as a form body to url and turns the JSON reply into a WebAuthAnswer, or throws
 * a VKWebAuthException. The call blocks on the network; WebAuthApiCommandExt runs it on a
 * background thread.
 */
package com.vk.auth.api.commands

import com.vk.auth.api.VKWebAuthException
import com.vk.auth.api.models.WebAuthAnswer
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** One call of the web sign-in address: the answer is a token or a VKWebAuthException. */
class WebAuthApiCommand(private val url: String, private val params: Map<String, String>) {
    fun execute(): WebAuthAnswer {
        // Each key and value is URL-encoded as UTF-8 and the pairs are joined as a=1&b=2; an empty
        // map sends an empty body.
        val body = params.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.doOutput = true
            conn.outputStream.use { it.write(body.toByteArray()) }
            // A status of 400 or more reads the error stream, which can be null; in that case the
            // HTTP status message becomes the exception's description.
            val stream = (if (conn.responseCode >= 400) conn.errorStream else conn.inputStream)
                ?: throw VKWebAuthException("", conn.responseMessage ?: "", "", false)
            val reply = JSONObject(stream.use { String(it.readBytes()) })
            val error = reply.optJSONObject("error")
            if (error != null) {
                // An error object wins over any response, and only error_code 24 marks the refusal
                // as needing the grant renewed.
                throw VKWebAuthException(error.optString("error"), error.optString("error_msg"), error.optString("error_reason"),
                    error.optInt("error_code") == RETRY_REQUIRED)
            }
            // With no error object, a missing response or access_token throws a JSONException
            // rather than a VKWebAuthException.
            return WebAuthAnswer(reply.getJSONObject("response").getString("access_token"))
        } finally {
            // The connection is closed on every path, including when one of the exceptions above
            // is thrown.
            conn.disconnect()
        }
    }

    companion object {
        /** The grant must be asked for again (revoked). */
        const val RETRY_REQUIRED = 24
    }
}
