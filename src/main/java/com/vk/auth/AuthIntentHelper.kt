/*
 * Writes sign-in outcomes as extras on the given Intent and returns that same Intent, so calls can
 * chain; a forced logout always sets force_logout to true.
 */
package com.vk.auth

import android.content.Intent
import com.vk.auth.api.models.AuthResult

/** Puts a sign-in outcome into a screen's result. */
object AuthIntentHelper {
    @JvmStatic
    fun withAuthResult(intent: Intent, result: AuthResult): Intent =
        intent.putExtra("access_token", result.accessToken).putExtra("user_id", result.uid)

    @JvmStatic
    fun withForceLogout(intent: Intent, showLoginPasswordScreen: Boolean): Intent =
        intent.putExtra("force_logout", true).putExtra("show_login_password_screen", showLoginPasswordScreen)
}
