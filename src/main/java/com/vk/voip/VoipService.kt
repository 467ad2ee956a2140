/*
 * A started foreground service whose ongoing notification shows the peer and the call subtitle
 * from VoipViewModel and opens the call screen when tapped. isRunning() reports whether a start
 * command has arrived and the service has not yet been destroyed.
 */
package com.vk.voip

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat

/** Keeps the app in the foreground during a call, with a notification that opens the call screen. */
class VoipService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        running = true
        // The channel and the texts are taken from the model's state at the time of each start
        // command.
        val channel = if (VoipViewModel.isIncomingCallScreen()) "incoming_calls" else "ongoing_call"
        val open = PendingIntent.getActivity(this, 0, VoipViewModel.createCallIntent(this), PendingIntent.FLAG_IMMUTABLE)
        startForeground(NOTIFICATION_ID, NotificationCompat.Builder(this, channel)
            .setSmallIcon(android.R.drawable.sym_action_call)
            .setContentTitle(VoipViewModel.getPeerFullName())
            .setContentText(VoipViewModel.getCallSubtitle())
            .setContentIntent(open)
            .setOngoing(true)
            .build())
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        running = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val NOTIFICATION_ID = 7
        private var running = false

        fun isRunning() = running
    }
}
