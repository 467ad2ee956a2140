package com.vk.utils.time.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.vk.utils.g.ServerClock

/** Registered while offline: once a network is back, server time is asked for. */
class ConnectivityCheckerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm.activeNetworkInfo?.isConnected == true) ServerClock.sync(context)
    }
}
