/*
 * Sends each call event to VkTracker as a single name string built by track().
 */
package com.vk.voip

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.VkTracker

/** Call analytics events. */
object VoipProdStatHelper {
    /**
     * Builds the name from "voip_" plus the event, followed by each parameter's toString, all
     * joined with ':'. For example, trackDeclined(true, "g1", 5) gives voip_declined:true:g1:5,
     * and a null parameter becomes the text null.
     */
    private fun track(name: String, vararg params: Any?) =
        VkTracker.track(Event.builder().name((listOf("voip_$name") + params.map { it.toString() }).joinToString(":")).build())

    fun trackError(code: Int) = track("error", code)
    fun trackVideoOn() = track("video_on")
    fun trackVideoOff(byPeer: Boolean) = track("video_off", byPeer)
    fun trackConnected() = track("connected")
    fun trackDisconnected() = track("disconnected")
    /**
     * Parameters are positional in the name, so their order here decides the field layout a reader
     * of the events sees.
     */
    fun trackIncomingCall(isVideo: Boolean, guid: String, peerId: Int) = track("incoming", isVideo, guid, peerId)
    fun trackDeclined(busy: Boolean, guid: String, peerId: Int) = track("declined", busy, guid, peerId)
    fun trackRemoteAccepted(isVideo: Boolean) = track("remote_accepted", isVideo)
    fun trackRemoteDeclined(isHanged: Boolean, inProgress: Boolean) = track("remote_declined", isHanged, inProgress)
    fun trackAccepted(guid: String, withVideo: Boolean) = track("accepted", guid, withVideo)
    fun trackOutgoingVideoCall() = track("outgoing_video")
    fun trackOutgoingAudioCall() = track("outgoing_audio")
    fun trackRelayConnected(source: String) = track("relay", source)
    fun trackRinging() = track("ringing")
}
