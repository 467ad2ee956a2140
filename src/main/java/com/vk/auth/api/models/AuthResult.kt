package com.vk.auth.api.models

/** A sign-in: the new token and its user. */
class AuthResult(val accessToken: String, val uid: Int)
