package com.vk.log.settings

import android.content.SharedPreferences

/** How the logger runs: its tag, settings store, release mode and the remote config (read when needed). */
class LoggerBuilder(val config: () -> String?) {
    var tag = ""
        private set
    var preferences: SharedPreferences? = null
        private set
    var isRelease = true
        private set

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun setPreferences(preferences: SharedPreferences) {
        this.preferences = preferences
    }

    fun setRelease(release: Boolean) {
        isRelease = release
    }
}
