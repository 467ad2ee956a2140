/*
 * Listens for wired-headset plug and Bluetooth SCO state broadcasts between start() and stop(),
 * and posts a HeadsetChangedEvent on RxBus for each one; the registered flag makes repeated
 * start() or stop() calls harmless.
 */
package com.vk.voip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import base.helpers.events.RxBus
import com.vk.core.util.AppContextHolder

/** Wired and Bluetooth headsets during a call; a change is posted on RxBus. */
object HeadsetTracker {
    class HeadsetChangedEvent

    /**
     * Without this flag a second start() would register again, and stop() would call
     * unregisterReceiver on a receiver that is not registered, which throws.
     */
    private var registered = false
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The event carries no data; the current state is read through isConnected().
            RxBus.instance.post(HeadsetChangedEvent())
        }
    }

    fun start() {
        if (!registered) {
            registered = true
            AppContextHolder.context.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_HEADSET_PLUG).apply {
                addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
            })
        }
    }

    fun stop() {
        if (registered) {
            registered = false
            AppContextHolder.context.unregisterReceiver(receiver)
        }
    }

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val am = AppContextHolder.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Either a wired headset or an active Bluetooth SCO link counts as connected.
        return am.isWiredHeadsetOn || am.isBluetoothScoOn
    }
}
