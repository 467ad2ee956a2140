package com.vk.auth.api.models

/** A token the web sign-in gave. */
class WebAuthAnswer(private val accessToken: String) {
    fun getAccessToken(): String = accessToken
}
