package com.dalsaza.lite.actionlinks.b

import com.vk.api.base.ApiRequest
import com.vk.dto.actionlinks.ActionLink
import io.reactivex.Observable
import org.json.JSONObject

/** Action links on the server. */
object ActionLinksController {
    class CheckResult(val isValid: Boolean, val link: ActionLink?, val message: String?)

    /** Whether the url can be an action link, with the link it makes or the reason it can't. */
    @JvmStatic
    fun checkLink(url: String): Observable<CheckResult> = ApiRequest.toObservable(CheckLink(url))

    private class CheckLink(url: String) : ApiRequest<CheckResult>("actionLinks.checkLink") {
        init {
            c("url", url)
        }

        override fun a(reply: JSONObject): CheckResult {
            val response = reply.getJSONObject("response")
            val link = response.optJSONObject("link")?.let { ActionLink(it) }
            return CheckResult(response.optInt("is_valid") == 1, link, response.optString("message").takeIf { it.isNotEmpty() })
        }
    }
}
