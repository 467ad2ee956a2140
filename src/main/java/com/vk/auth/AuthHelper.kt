package com.vk.auth

import android.content.Context
import android.os.Bundle
import com.vk.api.base.ApiRequest
import com.vk.auth.api.models.AuthResult
import io.reactivex.Observable
import org.json.JSONObject

/** Sign-in calls of the auth server. */
object AuthHelper {
    /** Trades a web app's exchange token for the user's token (auth.exchangeToken). */
    @JvmStatic
    fun auth(context: Context, client: String, exchangeToken: String, flags: Int, settings: Bundle): Observable<AuthResult> =
        object : ApiRequest<AuthResult>("auth.exchangeToken") {
            override fun a(reply: JSONObject): AuthResult {
                val r = reply.getJSONObject("response")
                return AuthResult(r.getString("access_token"), r.getInt("user_id"))
            }
        }.c("exchange_token", exchangeToken).c("client", client).toObservable()
}
