// Stand-in for the native call engine: one session per call, signalling through the binding's message sender, no media.
package com.vk.voip

import android.content.Context
import android.hardware.camera2.CameraManager
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object VoipWrapper {
    enum class SoundEvent {
        HangupByError, HangupLocal, HangupRemote, HangupHandledByAnotherInstance, HangupRemoteBusy,
        IncomingCall, WaitingForAccept, Reconnecting, WaitingForAcceptConfirmed, Connecting, Connected
    }

    class PeerInfo(val firstName: String, val lastName: String, val photo: String, val isFemale: Boolean, val flag: Boolean)

    private class Session(val guid: String, val peerId: Int, val isVideo: Boolean) {
        var iceServers: JSONArray? = null
        var connected = false
        var startTime = 0L
    }

    private const val TAG = "VoipWrapper"
    private var binding = VoipAppBinding()
    private val sessions = LinkedHashMap<String, Session>()
    private val pendingMessages = LinkedHashMap<Int, JSONObject>()
    private var nextMessageIdx = 0
    private var cameraIndex = 0
    private var cameraOn = false
    private var speakerOn = false

    /** The sound the engine would play last (no audio output here). */
    var lastSound = ""
        private set

    fun init(binding: VoipAppBinding) {
        this.binding = binding
    }

    private fun sessionOf(peerId: Int) = sessions.values.lastOrNull { it.peerId == peerId }

    private fun play(event: SoundEvent) {
        lastSound = binding.soundProvider(event)
        binding.debugLogger(TAG, "sound $event -> $lastSound")
    }

    private fun send(s: Session, type: String, isFinal: Boolean = false, fill: JSONObject.() -> Unit = {}) {
        val msg = JSONObject().put("type", type).put("sessionGuid", s.guid)
        msg.fill()
        val idx = nextMessageIdx++
        pendingMessages[idx] = msg
        binding.messageSender(s.peerId, msg, isFinal, idx)
    }

    private fun requestIceConfig(s: Session) = send(s, "ice_config_request")

    private fun connect(s: Session) {
        s.connected = true
        s.startTime = System.currentTimeMillis()
        play(SoundEvent.Connected)
        binding.peerListener(s.peerId, true)
        // Both sides derive the same short authentication string from the session and the two ids.
        val me = binding.userIdProvider()
        binding.remoteSdpListener(s.peerId, binding.md5Provider("${s.guid}:${minOf(me, s.peerId)}:${maxOf(me, s.peerId)}").take(4))
        if (s.iceServers?.length() ?: 0 > 0) {
            binding.callFinishListener(s.peerId, "relay")
        }
        send(s, "orientation") { put("value", binding.orientationProvider()) }
    }

    private fun close(s: Session, sound: SoundEvent?) {
        sessions.remove(s.guid)
        sound?.let { play(it) }
        // the audio route goes back to the earpiece after a call
        if (speakerOn) {
            setSpeakerOn(false)
        }
        val duration = if (s.connected) (System.currentTimeMillis() - s.startTime) / 1000 else 0
        binding.statsListener(JSONObject().put("sessionGuid", s.guid).put("peer_id", s.peerId).put("duration", duration).toString())
    }

    fun startCall(peerId: Int) {
        val s = Session(UUID.randomUUID().toString(), peerId, cameraOn)
        sessions[s.guid] = s
        binding.mediaStatsListener(peerId, s.guid, false)
        if (binding.preallocateProvider()) {
            requestIceConfig(s)
        }
        play(SoundEvent.WaitingForAccept)
        // the invitation is final: the call cannot go on if it is not delivered
        send(s, "call", true) { put("video", s.isVideo) }
    }

    fun acceptCall(peerId: Int) {
        val s = sessionOf(peerId) ?: return
        requestIceConfig(s)
        play(SoundEvent.Connecting)
        send(s, "accept") { put("video", s.isVideo) }
        connect(s)
    }

    fun declineCall(peerId: Int, busy: Boolean = false, playSound: Boolean = true) {
        val s = sessionOf(peerId) ?: return
        send(s, "hangup", true) { put("busy", busy) }
        close(s, if (playSound) SoundEvent.HangupLocal else null)
    }

    /** A signalling message from the peer (push), or the server's reply fed back with source "api". */
    fun onMessageReceived(msg: JSONObject, source: String) {
        binding.debugLogger(TAG, "received from $source: $msg")
        val guid = msg.optString("sessionGuid")
        val peerId = msg.optInt("user_id")
        if (msg.optString("type") == "call") {
            val s = Session(guid, peerId, msg.optBoolean("video"))
            sessions[guid] = s
            play(SoundEvent.IncomingCall)
            val info = PeerInfo(msg.optString("first_name"), msg.optString("last_name"), msg.optString("photo"),
                msg.optInt("sex") == 1, msg.optBoolean("flag"))
            binding.callEventListener(peerId, info, guid, s.isVideo)
            send(s, "ringing")
            return
        }
        val s = sessions[guid] ?: return
        when (msg.optString("type")) {
            "ice_configuration" -> s.iceServers = msg.getJSONArray("ice_servers")
            "ringing" -> binding.refreshStateListener()
            "accept" -> {
                play(SoundEvent.WaitingForAcceptConfirmed)
                if (s.iceServers == null) {
                    requestIceConfig(s)
                }
                binding.callStartListener(peerId, msg.optBoolean("video"))
                connect(s)
            }
            "hangup" -> {
                // a ringing call turned down by the peer is declined; busy or ended calls are not
                val busy = msg.optBoolean("busy")
                binding.timerListener(peerId, !busy && !s.connected, s.connected)
                close(s, if (busy) SoundEvent.HangupRemoteBusy else SoundEvent.HangupRemote)
            }
            "camera" -> binding.muteListener(msg.optBoolean("on"))
            "mic" -> binding.hangupListener(peerId, guid, msg.optBoolean("on"))
            "orientation" -> binding.peerSdpListener(peerId, guid, msg.optInt("value"))
            "audio_level" -> binding.sdpUpdateListener(peerId, guid, msg.optInt("value"))
            "mask" -> binding.serverKeyListener(peerId, guid, msg.optString("mask"))
            "video_declined" -> binding.remoteFlagsListener(peerId, guid)
            "notify" -> binding.refreshViewsListener()
            else -> binding.errorLogger(TAG, "unknown message $msg")
        }
    }

    fun onMessageSendResult(idx: Int, ok: Boolean) {
        val msg = pendingMessages.remove(idx)
        if (!ok) {
            binding.errorLogger(TAG, "message not delivered: $msg")
        }
    }

    fun hasSession(guid: String) = sessions.containsKey(guid)

    fun isVideoSession(guid: String) = sessions[guid]?.isVideo ?: false

    fun declineVideoRequest(peerId: Int, guid: String) {
        sessions[guid]?.let { send(it, "video_declined") }
    }

    fun onVideoStateChanged(isLocal: Boolean, on: Boolean) {
        if (isLocal) {
            sessions.values.lastOrNull()?.let { send(it, "camera") { put("on", on) } }
        }
    }

    fun setMask(peerId: Int, guid: String, maskId: String?, effectPath: String?, callEnded: Boolean) {
        binding.debugLogger(TAG, "mask $maskId from ${effectPath ?: binding.masksPathProvider()}")
        sessions[guid]?.takeIf { !callEnded }?.let { send(it, "mask") { put("mask", maskId ?: "") } }
    }

    fun setMicEnabled(on: Boolean, peerId: Int, guid: String) {
        sessions[guid]?.let { send(it, "mic") { put("on", on) } }
    }

    fun setSpeakerOn(on: Boolean) {
        speakerOn = on
        binding.stateToggleListener(on)
    }

    fun setCameraEnabled(on: Boolean) {
        cameraOn = on
        binding.enabledListener(on)
    }

    fun sendOrientation(peerId: Int, guid: String, orientation: Int) {
        sessions[guid]?.let { send(it, "orientation") { put("value", orientation) } }
    }

    fun notifyPeer(peerId: Int, guid: String) {
        sessions[guid]?.let { send(it, "notify") }
    }

    fun getCameraCount(): Int =
        (binding.contextProvider().getSystemService(Context.CAMERA_SERVICE) as CameraManager).cameraIdList.size

    fun switchCamera() {
        cameraIndex = (cameraIndex + 1) % getCameraCount()
        binding.enabledListener(true)
    }

    fun canReceiveVideo() = true

    /** Calls here go to users, never to phone numbers. */
    fun getPeerNumber() = ""
}
