/*
 * Builds and wires a VoipAppBinding: it registers providers for context, user id, sounds,
 * orientation, mask path, MD5 and a feature toggle, plus listeners that pass call events on to
 * VoipViewModel. Most listeners post to one shared main-thread handler before touching
 * VoipViewModel. Outgoing signaling goes through sendVoipMessage. That method either requests a
 * call allocation and feeds the returned ICE servers back into VoipWrapper as an incoming message,
 * or sends the message through the API with delayed retries. Results are reported to VoipWrapper
 * by message index, and final failures go out on RxBus with the target user's profile.
 */
package com.vk.voip

import android.os.Handler
import android.os.Looper
import base.helpers.events.RxBus
import com.vk.api.base.ApiCallback
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.users.UsersGetUsersAndGroups
import com.vk.api.voip.VoipAllocateCall
import com.vk.api.voip.VoipMessageSend
import com.vk.bridges.AuthBridge
import com.vk.core.util.AppContextHolder
import com.vk.core.util.DeviceIdProvider
import com.vk.core.util.MD5
import com.vk.dto.user.UserProfile
import com.vk.log.L
import com.vk.media.camera.CameraUtils
import com.vk.media.camera.masks.CameraMasksUtils
import com.vk.metrics.eventtracking.VkTracker
import com.vk.toggle.FeatureManager
import com.vk.toggle.Features
import com.dalsaza.lite.R
import com.dalsaza.lite.auth.VKAccountManager
import org.json.JSONObject

object VoipAppBindingFactory {

    /**
     * Bound to the main looper. Listener callbacks post here so VoipViewModel is updated on the
     * main thread, and retries of unindexed messages are scheduled on it.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Turns an allocation response into an "ice_configuration" message for the given user and
     * session. org.json's getJSONArray throws if the response has no "ice_config" array.
     */
    private fun buildIceConfiguration(obj: JSONObject, userId: Int, sessionGuid: String): JSONObject {
        val o = JSONObject()
        o.put("type", "ice_configuration")
        o.put("user_id", userId)
        o.put("sessionGuid", sessionGuid)
        o.put("ice_servers", obj.getJSONArray("ice_config"))
        return o
    }

    /**
     * A non-empty result sends sendVoipMessage down the allocation path. Any other message type,
     * or a request without the key, yields an empty string, which selects the plain message-send
     * path.
     */
    private fun extractSessionGuid(obj: JSONObject): String {
        if (obj.optString("type") != "ice_config_request") {
            return ""
        }
        return obj.optString("sessionGuid")
    }

    /**
     * attempt counts retries and starts at 0. msgIdx, when present, is the index VoipWrapper is
     * told the outcome for. peerID is passed through unchanged to both API requests.
     */
    private fun sendVoipMessage(userId: Int, obj: JSONObject, isFinal: Boolean, attempt: Int = 0, msgIdx: Int? = null, peerID: Int = 0) {
        L.d("VoipAppBindingFactory", "doSendVoipMsg attempt=" + attempt + ", obj=" + obj + ", msgIdx = " + msgIdx)

        val sessionGuid = extractSessionGuid(obj)
        if (sessionGuid.isNotEmpty()) {
            // The allocation request carries the session guid, so the ICE servers it returns are
            // tagged with the same session when they are fed back.
            val allocCall = VoipAllocateCall(userId, sessionGuid, peerID)
            allocCall.withCallback(object : ApiCallback<String> {

                override fun onSuccess(response: String) {
                    L.d("VoipAppBindingFactory", "allocateCall attempt=" + attempt + ", " + "SUCCECEDED")
                    if (msgIdx != null) {
                        VoipWrapper.onMessageSendResult(msgIdx, true)
                    }
                    val json = JSONObject(response)
                    // The built message is injected as if it had arrived, with "api" as its
                    // source, so VoipWrapper handles the ICE servers like any other received
                    // signaling message.
                    VoipWrapper.onMessageReceived(buildIceConfiguration(json, userId, sessionGuid), "api")
                }

                override fun onError(error: VKApiExecutionException) {
                    L.d("VoipAppBindingFactory", "allocateCall FAILED attempt=" + attempt + ", msgIdx=" + msgIdx + ", error=" + error + ", obj=" + obj)
                    if (msgIdx != null) {
                        VoipWrapper.onMessageSendResult(msgIdx, true)
                    }

                    // The target's profile is fetched only to attach it to the error. If the
                    // lookup returns nothing, nothing is posted, and a lookup failure is only
                    // logged.
                    val req = UsersGetUsersAndGroups(intArrayOf(userId).toList(), arrayOf("first_name_dat,sex"))
                    req.toObservable().subscribe({ result ->
                        if (result.size > 0) {
                            val profile = result[0]
                            val toSend = VoipErrorWithProfile(error, profile)
                            val bus = RxBus.instance
                            bus.post(toSend)
                        }
                    }, { t -> L.d(t) })
                }
            }).execute()
        } else {
            // The caller id is the target user id masked with the auth token, and the device id
            // travels alongside it in the request.
            val xoredCallerId = xorWithAuthToken(userId)
            val deviceId = DeviceIdProvider.getDeviceId(AppContextHolder.context)
            val messageSend = VoipMessageSend(userId, obj, xoredCallerId, deviceId, peerID)
            messageSend.withCallback(object : ApiCallback<Int> {

                override fun onSuccess(response: Int) {
                    L.d("VoipAppBindingFactory", "doSendVoipMsg attempt=" + attempt + ", " + "SUCCECEDED")
                    // A successful send marks the current account as having used calls.
                    VKAccountManager.getCurrent().setVoipUsed(true)
                    if (msgIdx != null) {
                        VoipWrapper.onMessageSendResult(msgIdx, true)
                    }
                }

                override fun onError(error: VKApiExecutionException) {
                    L.d("VoipAppBindingFactory", "doSendVoipMsg FAILED attempt=" + attempt + ", msgIdx=" + msgIdx + ", error=" + error + ", obj=" + obj)
                    // A final message gets no retry. Its index is reported and the error is
                    // published with the target's profile.
                    if (isFinal) {
                        if (msgIdx != null) {
                            VoipWrapper.onMessageSendResult(msgIdx, true)
                        }
                        val req = UsersGetUsersAndGroups(intArrayOf(userId).toList(), arrayOf("first_name_dat,sex"))
                        req.toObservable()
                            .subscribe({ result ->
                                if (result.size > 0) {
                                    val profile = result[0]
                                    val toSend = VoipErrorWithProfile(error, profile)
                                    val bus = RxBus.instance
                                    bus.post(toSend)
                                }
                            }, { t -> L.d(t) })
                    } else {
                        // Non-final failures with an index are handed back to VoipWrapper as
                        // unsuccessful. Without an index, the message is resent from here.
                        if (msgIdx != null) {
                            VoipWrapper.onMessageSendResult(msgIdx, false)
                        } else {
                            // The retry reuses the same arguments with attempt + 1 and no index,
                            // 2000 ms later. Attempts 0, 1 and 2 each schedule another, so at most
                            // four sends happen: attempt 3 failing stops the chain.
                            if (attempt < 3) {
                                mainHandler.postDelayed({ sendVoipMessage(userId, obj, isFinal, attempt + 1, null, peerID) }, 2000L)
                            }
                        }
                    }
                }
            }).execute()
        }
    }

    // Masks the value with the first four characters of the auth token; returns 0 if the token is unusable.
    fun xorWithAuthToken(src: Int): Int {
        val result = try {
            val token = AuthBridge.get().getAccessToken()
            // This return exits the whole function, so the result is 0 rather than src left
            // unmasked.
            if (token.length < 4) return 0
            // Packs the four character codes little-endian. For example, codes 0x41, 0x42, 0x43
            // and 0x44 give 0x44434241, which is then XORed with src.
            token[0].toInt().or(token[1].toInt().shl(8)).or(token[2].toInt().shl(16)).or(token[3].toInt().shl(24))
        } catch (t: Exception) {
            L.logException(t)
            // Any exception while reading the token is logged, and the function returns 0 instead
            // of a masked value.
            return 0
        }
        return src.xor(result)
    }

    /**
     * Wraps failures reported through the failure logger so the tracker records the tag and
     * message together with the original cause.
     */
    class VoipException(message: String, cause: Throwable) : Exception(message, cause)

    /**
     * Each call creates a new binding and re-runs VoipViewModel.initialize before any listener is
     * attached.
     */
    fun createVoipAppBinding(): VoipAppBinding {
        val coreBridge = VoipAppBinding()
        VoipViewModel.initialize()

        coreBridge.setContextProvider { AppContextHolder.context }
        /**
         * The peer id is read from VoipViewModel.currentPeerId at send time, and every send starts
         * at attempt 0.
         */
        coreBridge.setMessageSender { userId: Int, obj: JSONObject, isFinal: Boolean, messageIdx: Int? ->
            VoipAppBindingFactory.sendVoipMessage(userId, obj, isFinal, 0, messageIdx, VoipViewModel.currentPeerId)
        }
        /**
         * Most sound events map to a raw resource id rendered as a decimal string. Incoming calls
         * get an android.resource URI instead, and unlisted events get an empty string.
         */
        coreBridge.setSoundProvider { type: VoipWrapper.SoundEvent ->
            when (type) {
                VoipWrapper.SoundEvent.HangupByError, VoipWrapper.SoundEvent.HangupLocal, VoipWrapper.SoundEvent.HangupRemote, VoipWrapper.SoundEvent.HangupHandledByAnotherInstance, VoipWrapper.SoundEvent.HangupRemoteBusy -> R.raw.call_hangup_new.toString()
                VoipWrapper.SoundEvent.IncomingCall -> "android.resource://com.dalsaza.lite/raw/call_incoming_new"
                VoipWrapper.SoundEvent.WaitingForAccept, VoipWrapper.SoundEvent.Reconnecting -> R.raw.call_dialing_new.toString()
                VoipWrapper.SoundEvent.WaitingForAcceptConfirmed, VoipWrapper.SoundEvent.Connecting -> R.raw.call_incoming_accepted.toString()
                VoipWrapper.SoundEvent.Connected -> R.raw.call_connected.toString()
                else -> ""
            }
        }
        /**
         * A missing session guid is replaced with an empty string before it reaches the view
         * model.
         */
        coreBridge.setCallEventListener { userId: Int, peerInfo: VoipWrapper.PeerInfo, sessionGuid: String?, isVideo: Boolean ->
            getMainHandler().post { VoipViewModel.onIncomingCall(userId, peerInfo, sessionGuid ?: "", isVideo) }
        }
        coreBridge.setTimerListener { userId: Int, isHanged: Boolean, isInProgress: Boolean ->
            getMainHandler().post { VoipViewModel.onRemoteDeclinedOrHanged(userId, isHanged, isInProgress) }
        }
        coreBridge.setCallStartListener { userId: Int, isVideo: Boolean ->
            getMainHandler().post { VoipViewModel.onRemoteAccepted(userId, isVideo) }
        }
        coreBridge.setEnabledListener { enabled: Boolean ->
            getMainHandler().post { VoipViewModel.onCameraStarted(enabled) }
        }
        coreBridge.setPeerListener { outerPeerID: Int, isAdding: Boolean ->
            getMainHandler().post {
                if (isAdding) VoipViewModel.onConnected(outerPeerID) else VoipViewModel.onDisconnected(outerPeerID)
            }
        }
        coreBridge.setMuteListener { isCamOn: Boolean ->
            getMainHandler().post { VoipViewModel.onRemoteCamStateChanged(isCamOn) }
        }
        coreBridge.setStateToggleListener { isOn: Boolean ->
            getMainHandler().post { VoipViewModel.onSpeakerStateChanged(isOn) }
        }
        /**
         * Only the session guid from this callback is used. The user id and peer flag are ignored.
         */
        coreBridge.setMediaStatsListener { userId: Int, sessionGuid: String?, isPeer: Boolean ->
            getMainHandler().post { VoipViewModel.setSessionGuid(sessionGuid ?: "") }
        }
        /**
         * Asked on each request, so it reflects whichever account is signed in at that moment.
         */
        coreBridge.setUserIdProvider { AuthBridge.get().getUserId() }
        coreBridge.setErrorReporter { str: String ->
            VkTracker.logException(Throwable(str))
        }
        /**
         * The call result string is not used. Only the user id is forwarded.
         */
        coreBridge.setCallFinishListener { userId: Int, callResult: String ->
            getMainHandler().post { VoipViewModel.onRelayConnectionEstablished(userId) }
        }
        coreBridge.setRefreshStateListener {
            getMainHandler().post { VoipViewModel.onPeerRinging() }
        }
        coreBridge.setRefreshViewsListener {
            getMainHandler().post { VoipViewModel.invalidate(false) }
        }
        /**
         * Failures are logged locally and also sent to the tracker as a VoipException that keeps
         * the original throwable as its cause.
         */
        coreBridge.setFailureLogger { tag: String, message: String, throwable: Throwable ->
            L.e(tag, message, throwable)
            val exception = VoipException("Voip failed with info: tag=$tag, message = $message", throwable)
            VkTracker.logException(exception)
        }
        coreBridge.setErrorLogger { tag: String, message: String ->
            L.e(tag, message)
        }
        coreBridge.setDebugLogger { tag: String, message: String ->
            L.d(tag, message)
        }
        coreBridge.setRemoteSdpListener { userId: Int, sas: String ->
            getMainHandler().post { VoipViewModel.onPeerSecretChanged(userId, sas) }
        }
        coreBridge.setRemoteFlagsListener { userId: Int, sessionGuid: String ->
            getMainHandler().post { VoipViewModel.onPeerDeclinedVideo(userId, sessionGuid) }
        }
        coreBridge.setOrientationProvider { VoipOrientationListener.getCurrentOrientation() }

        /**
         * Unlike most listeners here, this one and the audio-level and video-state listeners call
         * VoipViewModel directly on whatever thread the binding uses.
         */
        coreBridge.setPeerSdpListener { peerID: Int, sessionGuid: String, orientation: Int ->
            VoipViewModel.onPeerOrientationReported(peerID, sessionGuid, orientation)
        }
        coreBridge.setSdpUpdateListener { peerID: Int, sessionGuid: String, level: Int ->
            VoipViewModel.onPeerAudioLevelChanged(peerID, sessionGuid, level)
        }
        /**
         * CameraUtils is initialized on every request before the masks path is read.
         */
        coreBridge.setMasksPathProvider {
            CameraUtils.init(AppContextHolder.context)
            CameraMasksUtils.getMasksPath()
        }
        coreBridge.setServerKeyListener { peerID: Int, sessionGuid: String, mask: String ->
            VoipViewModel.onPeerVideoStateChanged(peerID, sessionGuid, mask)
        }
        coreBridge.setMd5Provider { string: String -> MD5.hash(string) }

        /**
         * Each stats payload is passed to VoipStatManager as received.
         */
        coreBridge.setStatsListener {
            VoipStatManager.report(it)
        }
        coreBridge.setHangupListener { peerID: Int, sessionGuid: String, isMicOn: Boolean ->
            getMainHandler().post { VoipViewModel.onPeerMicChanged(peerID, sessionGuid, isMicOn) }
        }
        /**
         * The toggle is checked on every request, so a change to the feature flag takes effect on
         * the next call.
         */
        coreBridge.setPreallocateProvider {
            FeatureManager.isToggleEnabled(Features.Type.FEATURE_VOIP_PREALLOCATE)
        }
        return coreBridge
    }

    /**
     * Exposes the same main-thread handler that the listeners and retries use.
     */
    fun getMainHandler() = mainHandler
    /**
     * Posted on RxBus when a final send or an allocation fails and the profile lookup returns at
     * least one user.
     */
    class VoipErrorWithProfile(val executionError: VKApiExecutionException, val profile: UserProfile)

}
