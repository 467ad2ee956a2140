package com.vk.auth.internal

import android.os.Bundle

/** What the sign-in needs from the app: its client name and its sign-in options. */
object AuthLibBridge {
    @JvmStatic
    fun getAuthModel(): String = "lite_android"

    @JvmStatic
    fun getAuthSettings(): Bundle = Bundle()
}
