package com.vk.voip

import com.vk.log.L

/** Call quality statistics: the engine's per-call reports and the connection milestones. */
object VoipStatManager {
    private var relayCount = 0
    private var ringingCount = 0
    val reports = ArrayList<String>()

    fun init() {
        reports.clear()
        relayCount = 0
        ringingCount = 0
    }

    fun report(stats: String) {
        reports.add(stats)
        L.d("VoipStat", "$stats relay=$relayCount ringing=$ringingCount")
    }

    fun onRelayConnected() {
        relayCount++
    }

    fun onRinging() {
        ringingCount++
    }
}
