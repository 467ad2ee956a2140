package com.vk.superapp

import android.content.Context

/** What the services menu keeps between its openings. */
class SuperAppStorage(context: Context) {
    private val prefs = context.getSharedPreferences("super_app", Context.MODE_PRIVATE)

    var greetingShown: Boolean
        get() = prefs.getBoolean("greeting_shown", false)
        set(value) = prefs.edit().putBoolean("greeting_shown", value).apply()
}
