/*
 * Turns foreground and background calls into VKWebAppViewRestore and VKWebAppViewHide bridge
 * events and drops repeated calls. The first foreground call after creation only records
 * INITED_FOREGROUND and sends no event.
 */
package com.vk.webapp.helpers

import androidx.annotation.MainThread
import com.vk.webapp.bridges.AndroidBridge
import org.json.JSONObject

class AppForegroundNotifier(private val bridge: AndroidBridge) {
    companion object {
        fun buildEvent(type: String): JSONObject =
            JSONObject()
                .put("type", type)
                .put("data", JSONObject())
    }

    private enum class State { UNKNOWN, INITED_FOREGROUND, BACKGROUND, FOREGROUND }

    private var state: State = State.UNKNOWN

    @MainThread
    fun onBackground() {
        // Repeated background calls send one hide event.
        if (state == State.BACKGROUND) return
        bridge.sendEvent(buildEvent("VKWebAppViewHide"))
        state = State.BACKGROUND
    }

    @MainThread
    fun onForeground() {
        when (state) {
            // Only the very first call is silent; a later call from INITED_FOREGROUND or
            // BACKGROUND sends a restore event.
            State.UNKNOWN -> {
                state = State.INITED_FOREGROUND
            }

            State.FOREGROUND -> {
                return
            }

            else -> {
                bridge.sendEvent(buildEvent("VKWebAppViewRestore"))
                state = State.FOREGROUND
            }
        }
    }
}
