/*
 * Fetches server time with a blocking API call on the caller's thread and reports it through the
 * callback.
 */
package com.vk.utils.g

import com.vk.api.utils.UtilsGetServerTime

/** Server time from the API (utils.getServerTime). */
class ApiServerTimeResolver : ServerTimeResolver {
    override fun resolve(callback: ServerTimeResolver.Callback) {
        // An exception becomes null and so ends in onFailure.
        val time = try {
            UtilsGetServerTime().executeSync()
        } catch (e: Exception) {
            null
        }
        if (time != null) callback.onSuccess(time) else callback.onFailure()
    }

    override fun isMonotonic() = true
}
