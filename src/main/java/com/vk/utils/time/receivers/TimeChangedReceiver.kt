package com.vk.utils.time.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vk.utils.g.ServerClock

/** The device clock, date or time zone was changed: server time keeps its offset. */
class TimeChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = ServerClock.onSystemTimeChanged()
}
