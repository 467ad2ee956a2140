/*
 * Holds the state of one voice or video call at a time and turns events from the call engine, the
 * peer and the call screen into state changes, counters and UI notifications. All call-level data
 * lives in this single object, and the `state` setter is the hub: each real transition posts
 * events, starts or releases audio, proximity and headset handling, syncs the foreground service,
 * and on Idle resets every per-call field. Peer callbacks are accepted only when their peer id,
 * and usually their session guid, match the current call. Timers on a main-looper handler drive
 * the call-duration tick, the 30-second video-request timeouts, the orientation debounce and the
 * delayed return to Idle. `initialize()` must run before any call leaves Idle, because it creates
 * the audio player and the lateinit proximity manager.
 */
package com.vk.voip

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import base.helpers.events.RxBus
import com.dalsaza.lite.R
import com.vk.api.groups.GroupsGetById
import com.vk.api.voip.VoipGetBigProfilePhoto
import com.vk.core.util.AppContextHolder
import com.vk.core.util.OsUtil
import com.vk.core.util.ToastUtils
import com.vk.dto.photo.Photo
import com.vk.dto.user.UserProfile
import com.vk.log.L
import com.vk.media.camera.masks.CameraMasksUtils
import com.vk.music.notifications.headset.HeadsetNotificationManager
import com.vk.permission.PermissionHelper
import com.vk.pushes.NotificationChannelsController
import com.dalsaza.lite.auth.VKAccountManager
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Fields here are shared by the whole process, and all delayed work and bus handling run on the
 * main looper.
 */
object VoipViewModel {
    private const val TAG = "VoipViewModel"
    /**
     * Milliseconds a finished or declined call stays on screen before scheduleIdleTransition
     * returns it to Idle, unless a caller passes another delay.
     */
    private const val DEFAULT_DELAY = 1500L
    /**
     * Shared 30-second limit, in milliseconds, for an unanswered video request in either
     * direction.
     */
    private const val VIDEO_REQUEST_TIMEOUT = 30_000L
    /**
     * Keyed by peer id as a string and filled by requestBigProfilePhoto; entries are not cleared
     * at Idle, so a later call to the same peer reuses them.
     */
    private val bigPhotos = LinkedHashMap<String, BigPhotoInfo>()
    /**
     * Per-peer flag from the incoming call info or the photo response; whether a key is present
     * also decides if requestBigProfilePhoto fetches again.
     */
    private val peerFlags = LinkedHashMap<Int, Boolean>()
    /**
     * Created in initialize; released at each return to Idle and re-initialised when state next
     * leaves Idle.
     */
    private var audioPlayer: VoipSimpleAudioPlayer? = null
    /**
     * Reads AppContextHolder on every call instead of keeping a context.
     */
    val contextProvider: () -> Context = { AppContextHolder.context }

    var isMicOn = true
        private set
    /**
     * Wall-clock milliseconds of the last real change in setLocalCamOn.
     */
    var lastCamToggleTime = 0L
        private set
    /**
     * Passed to the relay statistic once per call and cleared at Idle.
     */
    private var statSource = ""
    /**
     * Raw camera flag; isLocalVideoOn also requires that the call is not in a finished, declined
     * or recording state.
     */
    private var localCameraEnabled = false
    private var cameraStarted = false
    var isRemoteMicOn: Boolean = true
        private set
    var isSpeakerOn = false
        private set
    var isAcceptPendingPermissions = false
        private set
    /**
     * Zero means no call; onIncomingCall accepts a new call only while it is zero, and peer
     * callbacks compare against it.
     */
    var currentPeerId: Int = 0
        private set
    var peerEffect: String = ""
        private set
    /**
     * Non-zero for calls made on behalf of a group; a negative value makes requestBigProfilePhoto
     * look up group -peerGroupId for its name.
     */
    var peerGroupId: Int = 0
        private set
    /**
     * Filled with the group name once the lookup returns; until then getFromName falls back to the
     * number.
     */
    private var peerFirstNameOverride = ""
    var isVideoCall: Boolean = false
        private set
    /**
     * Every assignment posts a UI update, even when the profile is unchanged.
     */
    var currentPeer: UserProfile? = null
        private set(value) {
            field = value
            updateUi()
        }
    /**
     * Keeps onRelayConnectionEstablished from reporting more than once per call.
     */
    private var relayReported = false
    /**
     * True while our own video request waits for the peer; updateVideoRequested arms or clears its
     * timeout with it.
     */
    private var isVideoRequested = false
    private var peerAudioLevel = 0
    /**
     * True from onPeerVideoRequest until the request is accepted, declined, times out, the peer's
     * camera turns off or the call ends; getVideoRequestText and the request sound depend on it.
     */
    var isVibrating: Boolean = false
        private set

    // The peer's video request expires if it is not answered in time
    private val videoRequestCancelRunnable = Runnable {
        // Fires 30 seconds after updateVibrating(true); clearing the flag also stops the vibration
        // and the request sound.
        updateVibrating(false)
        showToast(contextProvider().getString(R.string.voip_video_request_timeout))
    }

    // Our own video request expires if the peer does not answer in time
    private val videoRequestTimeoutRunnable = Runnable {
        // Clearing the flag first also removes this runnable from the handler, and the event lets
        // the screen drop its request UI.
        updateVideoRequested(false)
        RxBus.instance.post(VideoRequestTimeoutEvent())
        showToast(contextProvider().getString(R.string.voip_video_request_timeout))
    }

    /**
     * While true, turning the local camera off leaves the current mask in place instead of
     * clearing it.
     */
    private var isAudioRouteLocked = false
    /**
     * Set by onPeerRinging; switches the outgoing subtitle from calling to ringing.
     */
    private var isRingingReported = false
    /**
     * Raw remote camera flag; isRemoteVideoOn counts it only while InCall.
     */
    private var isRemoteCamOn = false
    var stateChangeTime = 0L
        private set
    var previousState = State.Idle
        private set
    var state = State.Idle
        private set(value) {
            // Assigning the current state again does nothing, so side effects such as the Idle
            // reset run once per real transition.
            if (field != value) {
                VoipUtils.log(TAG, "VoipViewModel setting state  = $value")
                // Returning to Idle resets the previous state as well
                previousState = if (value != State.Idle) field else State.Idle
                field = value
                // Wall-clock time of the last real transition, in milliseconds.
                stateChangeTime = System.currentTimeMillis()
                updateUi()
                // Posted before the Idle reset below, so on a transition to Idle listeners still
                // see the ending call's declined and hanged flags.
                RxBus.instance.post(StateChangeEvent(state, previousState, isDeclinedByPeer, isHangedByPeer))
                if (state == State.Idle) {
                    // Mic and camera are reset before currentPeerId and sessionGuid are cleared,
                    // so those engine calls still carry the ending call's ids.
                    setMicEnabled(true)
                    setLocalCamOn(false)
                    updateRemoteCamOn(false)
                    currentPeerId = 0
                    isVideoCall = false
                    currentPeer = null
                    isIncoming = false
                    sessionGuid = ""
                    isWaitingForPermissions = false
                    isDeclinedByPeer = false
                    isHangedByPeer = false
                    callContext = ""
                    updateSasText("")
                    // Clearing both request flags also removes their pending timeout runnables, so
                    // no timeout toast appears after the call ends.
                    updateVideoRequested(false)
                    updateVibrating(false)
                    HeadsetNotificationManager.resume()
                    HeadsetTracker.stop()
                    // Needs initialize to have run, since proximityManager is lateinit.
                    proximityManager.stop()
                    audioPlayer?.release()
                    updatePeerAudioLevel(0)
                    isAudioRouteLocked = false
                    updateRemoteVideoReady(false)
                    isRingingReported = false
                    peerGroupId = 0
                    peerEffect = ""
                    peerFirstNameOverride = ""
                    invalidate(false)
                    updateRemoteMicOn(true)
                    updateAcceptPendingPermissions(false)
                    relayReported = false
                    statSource = ""
                    VoipUtils.log(TAG, "VoipViewModel released headset notification")
                }
                // Runs only on leaving Idle: Idle to AboutToCallPeer runs it, while
                // AboutToCallPeer to CallingPeer does not. It re-initialises the audio player
                // released at the last Idle.
                if (previousState == State.Idle && state != State.Idle) {
                    proximityManager.start { }
                    audioPlayer?.init()
                    HeadsetNotificationManager.pause()
                    HeadsetTracker.start()
                    VoipUtils.log(TAG, "VoipViewModel blocked headset notification")
                }
                // Recording starts only on entry to RecordingAudioMessage; every other transition
                // calls stopRecording(false), even when nothing was recording.
                if (state == State.RecordingAudioMessage) {
                    showCallUiOnScreen()
                    AudioMessageRecordingViewModel.startRecording()
                } else {
                    AudioMessageRecordingViewModel.stopRecording(false)
                }
                // Called after the reset so isCallUiEnded sees the new state when it decides
                // whether to start or stop the service.
                syncServiceState()
                // Each entry into InCall restarts the one-second tick. The counter is zeroed only
                // at Idle, so InCall to Connecting to InCall keeps counting from where it stopped.
                if (state == State.InCall) {
                    scheduleCallDuration()
                }

                if (state == State.Idle) {
                    updateCallDurationSec(0)
                }
            }
        }
    /**
     * Mapped from the peer secret by SASMapper and shown only while InCall, through isSasVisible.
     */
    var sasText = ""
        private set

    /**
     * All delayed work in this object is posted here, so it runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val updateCallDurationRunnable: Runnable = Runnable { tickCallDuration() }
    /**
     * Also read by the Connecting subtitle: zero on an outgoing call means it has not been InCall
     * yet.
     */
    private var callDurationSec: Int = 0
    var isRemoteVideoReady = false
        private set
    /**
     * Chooses the notification channel in syncServiceState and the Connecting subtitle.
     */
    private var isIncoming: Boolean = false
    /**
     * Set by onIncomingCall or setSessionGuid; peer callbacks carrying another guid are ignored.
     */
    var sessionGuid: String = ""
        private set
    /**
     * Set when call permissions are missing; it makes acceptIncoming defer and holds an outgoing
     * call in AboutToCallPeer until onPermissionsResult.
     */
    var isWaitingForPermissions = false
        private set
    /**
     * Filled from the isHanged argument of onRemoteDeclinedOrHanged; also picks between the
     * declined and no-answer subtitles.
     */
    var isDeclinedByPeer: Boolean = false
        private set
    /**
     * Filled from the isInProgress argument of onRemoteDeclinedOrHanged and only forwarded in
     * StateChangeEvent.
     */
    private var isHangedByPeer: Boolean = false
    var callContext: String = ""
        private set
    /**
     * True only while switchLocalCam runs setLocalCamOn, so syncCallState does not turn the
     * speaker on at that moment.
     */
    private var skipSpeakerEnable = false
    private lateinit var proximityManager: ProximityManager
    /**
     * Updated from visibility events; onPeerVideoRequest brings the call screen up only when it is
     * not visible.
     */
    private var isCallActivityVisible = false
    /**
     * Holds the channel-setup subscription that starts the service; while it is non-null,
     * syncServiceState does not try to start the service again.
     */
    private var headsetDisposable: Disposable? = null
    /**
     * Latest orientation from the peer, applied to peerOrientation only after 500 ms without a
     * newer report.
     */
    private var peerOrientationReported = 0
    var peerOrientation: Int = 0
        private set

    private val resetPeerOrientationRunnable = Runnable { updatePeerOrientation(peerOrientationReported) }

    /**
     * Outgoing calls go Idle, AboutToCallPeer, CallingPeer, Connecting, InCall; incoming calls go
     * Idle, ReceivingCallFromPeer, Connecting, InCall. onDisconnected moves InCall back to
     * Connecting, and calls end through FinishedTransient, DeclinedTransient or
     * RecordingAudioMessage before Idle.
     */
    enum class State  {
        Idle,
        AboutToCallPeer,
        CallingPeer,
        RecordingAudioMessage,
        ReceivingCallFromPeer,
        Connecting,
        InCall,
        FinishedTransient,
        DeclinedTransient,
    }

    /**
     * Data-free RxBus events; the classes that subscribe react to the type alone.
     */
    class VideoRequestAcceptedEvent
    class VideoRequestCancelledEvent
    class VideoRequestTimeoutEvent
    class VideoRequestDeclinedEvent
    class VideoRequestSentEvent
    class LocalCamOffEvent
    class StateChangeEvent(val currentState : VoipViewModel.State,
                           val previousState : VoipViewModel.State,
                           val declinedByPeer: Boolean,
                           val hangedByPeer: Boolean)
    class AcceptPendingPermissionsEvent
    class UiUpdateEvent

    /**
     * Photo plus optional crop rectangle from the big-photo request; either may be null.
     */
    data class BigPhotoInfo(val photo: Photo?, val cropRect: RectF?)

    /**
     * Like the other update helpers, posts a UI update only when the value actually changes.
     */
    private fun updateSasText(text: String) {
        if (sasText != text) {
            sasText = text
            updateUi()
        }
    }

    private fun showToast(text: String) {
        ToastUtils.showToast(text)
    }

    /**
     * permanent = true schedules no idle transition, so the call stays in FinishedTransient until
     * startCall or onIncomingCall clears it.
     */
    private fun hangUpOnError(reason: Int) {
        endCall(permanent = true)
        VoipProdStatHelper.trackError(reason)
    }

    private fun updateCallDurationSec(seconds: Int) {
        if (callDurationSec != seconds) {
            callDurationSec = seconds
            updateUi()
        }
    }

    private fun updatePeerAudioLevel(level: Int) {
        if (peerAudioLevel != level) {
            peerAudioLevel = level
            updateUi()
        }
    }

    private fun updatePeerOrientation(orientation: Int) {
        if (peerOrientation != orientation) {
            peerOrientation = orientation
            VoipUtils.log(TAG, "peerOrientation=$peerOrientation")
            updateUi()
        }
    }

    private fun onCallActivityVisibilityChanged(visible: Boolean) {
        isCallActivityVisible = visible
    }

    /**
     * Posts its event only on change; acceptIncoming sets it when the user accepts before
     * permissions arrive.
     */
    private fun updateAcceptPendingPermissions(pending: Boolean) {
        if (isAcceptPendingPermissions != pending) {
            isAcceptPendingPermissions = pending
            RxBus.instance.post(AcceptPendingPermissionsEvent())
        }
    }

    // Tracks a video request coming from the peer
    private fun updateVibrating(requested: Boolean) {
        // Both request flags change only on a real change and set their field before calling each
        // other, so the mutual clearing here and in updateVideoRequested cannot recurse.
        if (isVibrating != requested) {
            isVibrating = requested
            mainHandler.removeCallbacks(videoRequestCancelRunnable)
            if (isVibrating) {
                // An incoming request replaces any outgoing one we still have pending.
                updateVideoRequested(false)
                mainHandler.postDelayed(videoRequestCancelRunnable, VIDEO_REQUEST_TIMEOUT)
                VibraHelper.vibrate(0, 0L, 50L, 100L, 50L, 100L, 50L, 1695L)
                if (!isSpeakerOn) {
                    // This lambda is not the runnable that removeCallbacks targets, so it
                    // re-checks that the request is still pending and the speaker still off when
                    // it fires 500 ms later.
                    mainHandler.postDelayed({
                        if (isVibrating && !isSpeakerOn) {
                            audioPlayer?.play(R.raw.voip_video_request)
                        }
                    }, 500L)
                }
            } else {
                audioPlayer?.stop()
                VibraHelper.cancel()
            }
            updateUi()
        }
    }

    private fun updateRemoteVideoReady(ready: Boolean) {
        if (isRemoteVideoReady != ready) {
            isRemoteVideoReady = ready
            updateUi()
        }
    }

    // Tracks our own video request sent to the peer
    private fun updateVideoRequested(requested: Boolean) {
        // Only tracks and times the request; subtitle and screen changes come from the events
        // posted by callers.
        if (isVideoRequested != requested) {
            isVideoRequested = requested
            mainHandler.removeCallbacks(videoRequestTimeoutRunnable)
            if (isVideoRequested) {
                mainHandler.postDelayed(videoRequestTimeoutRunnable, VIDEO_REQUEST_TIMEOUT)
                updateVibrating(false)
            }
        }
    }

    private fun updateRemoteCamOn(on: Boolean) {
        // Captured before the change, so the audio-only check sees the state before the remote
        // camera toggled.
        val wasAudioOnly = isAudioOnly()
        if (isRemoteCamOn != on) {
            isRemoteCamOn = on
            VoipWrapper.onVideoStateChanged(false, isRemoteCamOn)
            // Example: in an audio call, InCall with both cameras off, the peer turns on their
            // camera; wasAudioOnly is true, so it is treated as a request from the peer.
            if (isRemoteCamOn && wasAudioOnly) {
                onPeerVideoRequest()
            }
            // The peer turning on their camera answers our pending request.
            if (isRemoteCamOn && isVideoRequested) {
                onVideoRequestAccepted()
            }
            // The peer turned the camera off while we were still deciding on their request.
            if (!isRemoteCamOn && isVibrating && state != State.Idle) {
                onPeerCamOff()
            }
            updateUi()
        }
    }

    private fun updateRemoteMicOn(on: Boolean) {
        if (isRemoteMicOn != on) {
            isRemoteMicOn = on
            VoipUtils.log(TAG, "isRemoteMicOn=$on")
            updateUi()
        }
    }

    /**
     * For video calls the camera starts before VoipWrapper.startCall with the speaker switch held
     * back, and syncCallState afterwards moves audio to the speaker once the call has started.
     */
    private fun callPeerNow() {
        state = VoipViewModel.State.CallingPeer
        if (isVideoCall) {
            switchLocalCam(true, true)
        }
        VoipWrapper.startCall(currentPeerId)
        syncCallState()
    }

    /**
     * A finished, declined or Idle call stops the service; otherwise the service is started in the
     * foreground once the notification channel exists. The channel is incoming_calls for incoming
     * calls and ongoing_call for the rest.
     */
    private fun syncServiceState() {
        val intent = createServiceIntent()
        if (isCallUiEnded()) {
            headsetDisposable?.dispose()
            headsetDisposable = null
            if (VoipService.isRunning()) {
                contextProvider().stopService(intent)
            }
        } else if (!VoipService.isRunning() && headsetDisposable == null) {
            val channelId = if (isIncoming) "incoming_calls" else "ongoing_call"
            headsetDisposable =
                NotificationChannelsController.ensureChannel(channelId) {
                    ContextCompat.startForegroundService(
                        contextProvider(),
                        intent
                    )
                }
        }
    }

    private fun createServiceIntent() = Intent(contextProvider(), VoipService::class.java)

    private fun isSessionAttached(): Boolean {
        return VoipWrapper.hasSession(sessionGuid)
    }

    private fun updateUi() {
        RxBus.instance.post(UiUpdateEvent())
    }

    private fun onHeadsetChanged() {
        syncCallState()
    }

    /**
     * Removing first keeps at most one tick pending.
     */
    private fun scheduleCallDuration() {
        mainHandler.removeCallbacks(updateCallDurationRunnable)
        mainHandler.postDelayed(updateCallDurationRunnable, 1_000)
    }

    /**
     * Stops rescheduling once state leaves InCall, which ends the tick loop.
     */
    private fun tickCallDuration() {
        if (state == State.InCall) {
            updateCallDurationSec(callDurationSec + 1)
            scheduleCallDuration()
        }
    }

    // Video calls switch to the speaker unless a headset is connected
    private fun syncCallState() {
        // Skipped when a headset is connected, the speaker is already on, or switchLocalCam asked
        // to skip it.
        if (isLocalVideoOn() && !isHeadsetConnected() && !isSpeakerOn && !skipSpeakerEnable) {
            VoipWrapper.setSpeakerOn(true)
        }
    }

    fun getPeerFirstName(): String {
        val peer = currentPeer
        return if (peer == null) "" else peer.firstName
    }

    fun getPeerFullName(): String {
        val peer = currentPeer
        return if (peer == null) "" else "${peer.firstName} ${peer.lastName}"
    }

    fun getPeerPhoto(): String {
        val peer = currentPeer
        return if (peer == null) "" else peer.photo
    }

    /**
     * Milliseconds startCall waits before dialling once permissions are present.
     */
    fun getCallStartDelay(): Long = 50L

    fun isAudioOnly(): Boolean {
        return !isRemoteVideoOn() && !isLocalVideoOn()
    }

    fun isIncomingCallScreen(): Boolean {
        return state == State.ReceivingCallFromPeer || isFinishedFromRinging()
    }

    /**
     * True when audio is on the earpiece and nothing is near the sensor; it gates the vibration on
     * remote accept or decline.
     */
    fun isProximityReady(): Boolean {
        return !isSpeakerOn && !proximityManager.isNear()
    }

    /**
     * Example: an InCall group call with peerGroupId = -5 and the group name not loaded yet gives
     * "-5 • " followed by the formatted duration, because getFromName falls back to the number.
     */
    fun getCallSubtitle(): String {
        var status = ""
        if (state == State.InCall) {
            if (peerGroupId != 0) {
                status += getFromName() + " \u2022 " + getCallDurationText()
            } else if (isVideoRequested) {
                status += contextProvider().getString(R.string.voip_video_request_sent)
            } else {
                status += getCallDurationText()
            }
        } else if (state == State.CallingPeer || state == State.AboutToCallPeer) {
            if (peerGroupId != 0) {
                status += contextProvider().getString(R.string.voip_calling_from_group, getFromName()) ?: ""
            } else if (!isRingingReported) {
                status += contextProvider().getString(R.string.voip_calling) ?: ""
            } else {
                status += contextProvider().getString(R.string.voip_ringing) ?: ""
            }
        } else if (state == State.ReceivingCallFromPeer) {
            status += if (isVideoCall) contextProvider().getString(R.string.voip_incoming_video_call) ?: "" else
                contextProvider().getString(R.string.voip_incoming_call) ?: ""
        } else if (state == State.Connecting) {
            // An outgoing call that has never been InCall (duration 0) shows ringing; an incoming
            // call, or one reconnecting after InCall, shows connecting.
            status += if (!isIncoming && callDurationSec == 0) contextProvider().getString(R.string.voip_ringing) ?: "" else
                contextProvider().getString(R.string.voip_connecting) ?: ""
        } else if (state == State.FinishedTransient) {
            status += contextProvider().getString(R.string.voip_call_finished)
        } else if (state == State.DeclinedTransient) {
            status += if (isDeclinedByPeer) contextProvider().getString(R.string.voip_call_declined) else
                contextProvider().getString(R.string.voip_call_no_answer)
        } else if (state == State.RecordingAudioMessage) {
            status += when {
                AudioMessageRecordingViewModel.isRecording() -> contextProvider().getString(R.string.voip_recording_audio_message)
                AudioMessageRecordingViewModel.isSending() -> contextProvider().getString(R.string.voip_sending_audio_message)
                else -> contextProvider().getString(R.string.voip_call_no_answer)
            }
        }

        return status
    }

    fun getPeerNumber(): String {
        return VoipWrapper.getPeerNumber()
    }

    /**
     * Drops the pending peer request and shows a message worded by the peer's gender.
     */
    fun onPeerCamOff() {
        updateVibrating(false)
        val message = contextProvider().resources.getString(
            if (isPeerFemale()) R.string.voip_peer_cam_off_f else R.string.voip_peer_cam_off_m,
            getPeerFirstName()
        )
        showToast(message)
    }

    /**
     * Ignored when the engine reports that video cannot be received or the call is already a video
     * call; otherwise it starts the request alert and brings up the call screen if it is hidden.
     */
    fun onPeerVideoRequest() {
        if (VoipWrapper.canReceiveVideo() && !isVideoCall) {
            updateVibrating(true)
            if (!isCallActivityVisible) {
                showCallUiOnScreen(contextProvider(), true)
            }
        }
    }

    fun onVideoRequestAccepted() {
        updateVideoRequested(false)
        RxBus.instance.post(VideoRequestAcceptedEvent())
    }

    fun onVideoRequestDeclined() {
        updateVideoRequested(false)
        val message = contextProvider().getString(
            if (isPeerFemale()) R.string.voip_video_declined_f else R.string.voip_video_declined_m,
            getPeerFirstName()
        )
        showToast(message)
        RxBus.instance.post(VideoRequestDeclinedEvent())
    }

    /**
     * Always true, so in onRemoteDeclinedOrHanged a non-hang decline of a non-group outgoing call
     * goes to RecordingAudioMessage.
     */
    fun isRecordingAllowed(): Boolean = true

    fun isPeerFemale(): Boolean = currentPeer?.female ?: false

    fun isHeadsetConnected(): Boolean {
        return HeadsetTracker.isConnected()
    }

    fun isIdle(): Boolean = state == State.Idle

    /**
     * True for Idle, FinishedTransient and DeclinedTransient, but not for RecordingAudioMessage.
     */
    fun isCallUiEnded() = isDisconnectedOrDeclinedState() || state == State.Idle

    fun isRecordingState() = state == State.RecordingAudioMessage

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the intent may be started from the application
     * context.
     */
    fun createCallIntent(context: Context? = null): Intent {
        val context = context ?: AppContextHolder.context
        return Intent(context, VoipCallActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * While InCall the peer's camera already counts as remote video, so setLocalCamOn sees no
     * audio-only start and sends no request of its own.
     */
    fun acceptVideoRequest() {
        if (isVibrating) {
            setLocalCamOn(true)
            updateVibrating(false)
            VoipProdStatHelper.trackVideoOn()
        }
    }

    /**
     * A foreign peer id is dropped, but an unexpected state only logs and still moves the call to
     * InCall.
     */
    fun onConnected(peerId: Int) {
        VoipUtils.log(TAG, "onConnected peerId=$peerId")
        if (peerId != currentPeerId) {
            VoipUtils.warn(TAG, "onConnected wrong peerId = $peerId whereas currentPeerId=$currentPeerId, ignoring!")
            return
        }

        if (state != State.Connecting) {
            VoipUtils.warn(TAG, "onConnected when state = $state, ignoring!")
        }
        VoipProdStatHelper.trackConnected()
        state = VoipViewModel.State.InCall
    }

    /**
     * A leftover finished, declined or recording state is cleared first, so a new call can arrive
     * while the previous one is still on screen.
     */
    fun onIncomingCall(peerId: Int, peerInfo: VoipWrapper.PeerInfo, sessionGuid: String, isVideo: Boolean) {
        VoipUtils.log(TAG, "onIncomingCall peerId=$peerId, peerInfo=$peerInfo, isVideo=$isVideo")
        if (isIncomingOrOutgoing()) {
            state = State.Idle
        }
        VoipProdStatHelper.trackIncomingCall(isVideo, sessionGuid, peerId)
        // If the telephony state cannot be read, the phone is treated as idle and the call may be
        // taken.
        val isTelephoneIdle = try {
            val tm = contextProvider().getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager
            tm.callState == TelephonyManager.CALL_STATE_IDLE
        } catch (e: Exception) {
            VoipUtils.logError(TAG, "Failed to read telephony state, assuming IDLE", e)
            true
        }
        // Any call arriving while another call is tracked, or while the phone is busy, is declined
        // through the engine and tracked as declined.
        if (currentPeerId == 0 && isTelephoneIdle) {
            if (state != State.Idle) {
                VoipUtils.warn(TAG, "onIncomingCall during state = $state, ignoring onIncomingCall")
                return
            }
            VKAccountManager.getCurrent().setVoipUsed(true)
            this.isVideoCall = isVideo
            this.sessionGuid = sessionGuid
            currentPeerId = peerId
            isIncoming = true
            val profile = UserProfile()
            profile.uid = currentPeerId
            profile.firstName = peerInfo.firstName
            profile.lastName = peerInfo.lastName
            profile.photo = peerInfo.photo
            profile.female = peerInfo.isFemale
            // The flag and currentPeer are set before requestBigProfilePhoto, so it fetches only
            // when this peer has no big photo yet.
            peerFlags[currentPeerId] = peerInfo.flag
            currentPeer = profile
            requestBigProfilePhoto()
            state = State.ReceivingCallFromPeer
            // Set after entering ReceivingCallFromPeer; acceptIncoming then defers until
            // onPermissionsResult.
            if (!hasCameraPermission()) {
                isWaitingForPermissions = true
            }
        } else {
            VoipUtils.warn(
                TAG,
                "onIncomingCall currentPeerId is $currentPeerId, isTelephoneIdle = $isTelephoneIdle, ignoring onIncomingCall!")
            VoipWrapper.declineCall(peerId, true, false)
            VoipProdStatHelper.trackDeclined(true, sessionGuid, peerId)
        }
    }

    fun onPeerSecretChanged(peerId: Int, sas: String) {
        if (peerId == currentPeerId) {
            updateSasText(SASMapper.map(sas))
        }
    }

    /**
     * Each report restarts a 500 ms delay, so only the last orientation of a burst reaches
     * peerOrientation.
     */
    fun onPeerOrientationReported(peerId: Int, sessionGuid: String, orientation: Int) {
        if (peerId == currentPeerId && sessionGuid == this.sessionGuid) {
            VoipUtils.log(
                TAG,
                "onPeerOrienationReported peerId=$peerId, sessionGuid=$sessionGuid, orientation=$orientation")
            peerOrientationReported = orientation
            mainHandler.removeCallbacks(resetPeerOrientationRunnable)
            mainHandler.postDelayed(resetPeerOrientationRunnable, 500L)
        }
    }

    /**
     * A blank mask leaves the remote-video-ready flag unchanged.
     */
    fun onPeerVideoStateChanged(peerId: Int, sessionGuid: String, mask: String) {
        if (peerId == currentPeerId && sessionGuid == this.sessionGuid && !mask.isBlank()) {
            updateRemoteVideoReady(true)
        }
    }

    fun onPeerMicChanged(peerId: Int, sessionGuid: String, on: Boolean) {
        if (peerId == currentPeerId && sessionGuid == this.sessionGuid) {
            updateRemoteMicOn(on)
        }
    }

    /**
     * Accepted only while CallingPeer; the vibration runs only if isProximityReady.
     */
    fun onRemoteAccepted(peerId: Int, isVideo: Boolean) {
        VoipUtils.log(TAG, "onRemoteAccepted peerId=$peerId, isVideo=$isVideo")
        if (state != State.CallingPeer) {
            VoipUtils.warn(TAG, "onRemoteAccepted during state = $state, ignoring onRemoteAccepted")
            return
        }
        if (isProximityReady()) {
            VibraHelper.vibrate(-1, 0L, 200L)
        }
        VoipProdStatHelper.trackRemoteAccepted(isVideo)
        state = State.Connecting
    }

    /**
     * From CallingPeer with isHanged = false and no group, the call goes to RecordingAudioMessage;
     * with isHanged = true it goes to DeclinedTransient. From other live states it goes to
     * FinishedTransient. Idle is scheduled only when isHanged is false and no recording started.
     */
    fun onRemoteDeclinedOrHanged(peerId: Int, isHanged: Boolean, isInProgress: Boolean) {
        VoipUtils.log(TAG, "onRemoteDeclinedOrHanged peerId=$peerId")
        if (state == State.Idle || isDisconnectedOrDeclinedState()) {
            VoipUtils.warn(TAG, "onRemoteDeclinedOrHanged during state = $state, ignoring onRemoteDeclinedOrHanged")
            return
        }
        VoipProdStatHelper.trackRemoteDeclined(isHanged, isInProgress)
        isDeclinedByPeer = isHanged
        isHangedByPeer = isInProgress
        if (state == State.CallingPeer) {
            if (!isHanged && isRecordingAllowed() && peerGroupId == 0) {
                state = State.RecordingAudioMessage
            } else {
                state = State.DeclinedTransient
            }
            if (isProximityReady()) {
                VibraHelper.vibrate(-1, 0L, 100L, 50L, 100L, 50L, 100L)
            }
        } else {
            state = State.FinishedTransient
        }
        if (!isDeclinedByPeer && !isRecordingState()) {
            scheduleIdleTransition()
        }
    }

    /**
     * The posted lambda cannot be cancelled, so it re-checks state when it fires; a new call
     * started in the meantime, for example in AboutToCallPeer, is not reset.
     */
    fun scheduleIdleTransition(delay: Long = DEFAULT_DELAY) {
        mainHandler.postDelayed({
            if (isIncomingOrOutgoing()) {
                state = State.Idle
            }
        }, delay)
    }

    /**
     * Already ended calls are ignored. Otherwise the engine is told to decline, and the call shows
     * as finished before the delayed return to Idle unless permanent is set.
     */
    fun endCall(delay: Long = DEFAULT_DELAY, permanent: Boolean = false) {
        VoipUtils.log(TAG, "declineOrHang")
        if (state == State.Idle || isDisconnectedOrDeclinedState()) {
            VoipUtils.warn(TAG, "declineOrHang during state = $state, ignoring declineOrHang")
            return
        }
        VoipWrapper.declineCall(currentPeerId)
        VoipProdStatHelper.trackDeclined(false, sessionGuid, currentPeerId)
        state = State.FinishedTransient
        if (!permanent) {
            scheduleIdleTransition(delay)
        }
    }

    /**
     * The pending-intent path sends a FLAG_UPDATE_CURRENT PendingIntent; onPeerVideoRequest uses
     * it while the call screen is hidden. A canceled intent is only logged.
     */
    fun showCallUiOnScreen(context: Context? = null, usePendingIntent: Boolean = false) {
        L.d(TAG, "showCallUIOnScreen")
        val context = context ?: contextProvider()
        val callIntent = createCallIntent(context)
        if (!usePendingIntent) {
            context.startActivity(createCallIntent(context))
        } else {
            val pendingIntent = PendingIntent.getActivity(
                context,
                123,
                callIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)
            try {
                pendingIntent.send()
            } catch (e: PendingIntent.CanceledException) {
                VoipUtils.logError(TAG, "Failed to show voip activity as pending intent", e)
            }

        }
    }

    /**
     * A call already in progress just brings its screen forward. A non-empty effect forces a video
     * call, and group calls keep groupId as peerGroupId.
     */
    fun startCall(
        profile: UserProfile,
        callContext: String,
        isVideoCall:Boolean = false,
        groupId: Int? = null, effect: String = ""
    ) {
        VoipUtils.log(TAG, "startCall peerId=${profile.uid}, fromId=$groupId")
        if (isDisconnectedOrDeclinedState()) {
            state = State.Idle
        }
        if (state != State.Idle) {
            VoipUtils.warn(TAG, "startCall during state = $state, ignoring startCall")
            showCallUiOnScreen()
            return
        }
        this.callContext = callContext
        currentPeerId = profile.uid
        peerGroupId = groupId ?: 0
        peerEffect = effect
        currentPeer = profile
        this.isVideoCall = isVideoCall || peerEffect.isNotEmpty()
        requestBigProfilePhoto()
        state = State.AboutToCallPeer
        if (hasCameraPermission()) {
            isWaitingForPermissions = false
            // The delayed dial re-checks state, so an endCall or a denied permission in between
            // prevents it.
            mainHandler.postDelayed({
                if (state == State.AboutToCallPeer) {
                    callPeerNow()
                }
            }, getCallStartDelay())
        } else {
            isWaitingForPermissions = true
        }
        showCallUiOnScreen()
    }

    /**
     * Also records whether the outgoing call started as audio or video, then applies the speaker
     * rule.
     */
    fun setSessionGuid(guid: String) {
        sessionGuid = guid
        if (isVideoCall) {
            VoipProdStatHelper.trackOutgoingVideoCall()
        } else {
            VoipProdStatHelper.trackOutgoingAudioCall()
        }
        syncCallState()
    }

    /**
     * Applies only while the call screen is active, except that clearing (effect null) is always
     * passed on. Setting both a mask and an effect also marks remote video as ready.
     */
    fun applyMask(maskId: String?, effect: String?) {
        if (!isCallUiEnded() || effect == null) {
            val effectPath = if (effect == null) null else CameraMasksUtils.effect(effect).path
            VoipWrapper.setMask(currentPeerId, sessionGuid, maskId, effectPath, isCallUiEnded())
            if (!effect.isNullOrEmpty() && !maskId.isNullOrEmpty()) {
                updateRemoteVideoReady(true)
            }
        }
    }

    /**
     * Without permissions, acceptance is deferred and flagged instead. With withVideo the camera
     * turns on 300 ms after the call is accepted.
     */
    fun acceptIncoming(withVideo: Boolean = false) {
        VoipUtils.log(TAG, "acceptIncoming")
        if (state != State.ReceivingCallFromPeer) {
            VoipUtils.warn(TAG, "acceptIncoming during state = $state, ignoring acceptIncoming")
            return
        }
        if (currentPeerId == 0) {
            VoipUtils.warn(TAG, "acceptIncoming while currentPeerId=0, ignoring acceptIncoming")
            return
        }
        if (isWaitingForPermissions) {
            updateAcceptPendingPermissions(true)
            VoipUtils.log(TAG, "acceptIncoming while waitingForPermissions, ignoring acceptIncoming")
            return
        }
        VoipWrapper.acceptCall(currentPeerId)
        VoipProdStatHelper.trackAccepted(sessionGuid, withVideo)
        state = State.Connecting
        if (withVideo) {
            mainHandler.postDelayed({ setLocalCamOn(true) }, 300L)
        }
    }

    /**
     * The skip flag is cleared right after, so only this one camera change bypasses the speaker
     * switch.
     */
    fun switchLocalCam(on: Boolean, skipSpeaker: Boolean) {
        skipSpeakerEnable = skipSpeaker
        setLocalCamOn(on)
        skipSpeakerEnable = false
    }

    /**
     * True only for FinishedTransient, DeclinedTransient and RecordingAudioMessage.
     */
    fun isIncomingOrOutgoing() = isDisconnectedOrDeclinedState() || isRecordingState()

    fun cancelVideoRequest() {
        updateVideoRequested(false)
        RxBus.instance.post(VideoRequestCancelledEvent())
    }

    /**
     * Moves InCall back to Connecting. Other live states still do this after a warning, but calls
     * whose UI has ended are left alone.
     */
    fun onDisconnected(peerId: Int) {
        VoipUtils.log(TAG, "onDisconnected peerId=$peerId")
        if (peerId != currentPeerId) {
            VoipUtils.warn(TAG, "onDisconnected wrong peerId = $peerId whereas currentPeerId=$currentPeerId, ignoring!")
            return
        }

        if (state != State.InCall) {
            VoipUtils.warn(TAG, "onDisonnected when state = $state, ignoring!")
            if (isCallUiEnded()) {
                return
            }
        }
        VoipProdStatHelper.trackDisconnected()
        state = VoipViewModel.State.Connecting
    }

    fun onPeerDeclinedVideo(peerId: Int, sessionGuid: String) {
        if (peerId == currentPeerId && sessionGuid == this.sessionGuid) {
            onVideoRequestDeclined()
        }
    }

    fun onPeerAudioLevelChanged(peerId: Int, sessionGuid: String, level: Int) {
        if (peerId == currentPeerId && sessionGuid == this.sessionGuid) {
            updatePeerAudioLevel(level)
        }
    }

    fun setStatSource(source: String) {
        statSource = source
    }

    fun onRemoteCamStateChanged(on: Boolean) {
        VoipUtils.log(TAG, "onRemoteCamStateChanged newState=$on")
        updateRemoteCamOn(on)
    }

    fun isDisconnectedOrDeclinedState() = state == State.FinishedTransient || state == State.DeclinedTransient

    /**
     * With permissions, a held outgoing call dials now. Without them, an outgoing call returns to
     * Idle and an incoming one is declined through endCall. The waiting flag is cleared in every
     * case.
     */
    fun onPermissionsResult() {
        isWaitingForPermissions = false
        if (hasCameraPermission()) {
            if (state == State.AboutToCallPeer) {
                callPeerNow()
            }
        } else {
            if (state == State.AboutToCallPeer) {
                state = State.Idle
            }
            if (state == State.ReceivingCallFromPeer) {
                endCall()
            }
        }
    }

    /**
     * Relay statistics are sent once per call, and the flag is reset at Idle.
     */
    fun onRelayConnectionEstablished(peerId: Int) {
        VoipUtils.log(TAG, "onRelayConnectionEstablished peerId=$peerId")
        if (!relayReported) {
            VoipProdStatHelper.trackRelayConnected(statSource)
            VoipStatManager.onRelayConnected()
            relayReported = true
        }
    }

    fun setAudioRouteLocked(locked: Boolean) {
        isAudioRouteLocked = locked
    }

    /**
     * Tells the engine only while a peer request is pending, then stops the alert.
     */
    fun declineVideoRequest() {
        if (isVibrating) {
            VoipWrapper.declineVideoRequest(currentPeerId, sessionGuid)
            updateVibrating(false)
        }
    }

    /**
     * Needs a live call with a peer and a session guid; otherwise nothing is sent.
     */
    fun sendOrientation(orientation: Int) {
        if (!isCallUiEnded() && currentPeerId != 0 && sessionGuid.isNotEmpty()) {
            VoipWrapper.sendOrientation(currentPeerId, sessionGuid, orientation)
        }
    }

    /**
     * isSpeakerOn changes only here; toggleSpeaker and syncCallState ask the engine and wait for
     * this callback.
     */
    fun onSpeakerStateChanged(on: Boolean) {
        if (isSpeakerOn != on) {
            isSpeakerOn = on
            updateUi()
        }
    }

    /**
     * Must run before the first call leaves Idle. Error events with a profile end the call
     * permanently, headset changes re-apply the speaker rule, and call-screen visibility is
     * tracked; all three are handled on the main thread.
     */
    fun initialize() {
        audioPlayer = VoipSimpleAudioPlayer(contextProvider())
        proximityManager = ProximityManager(contextProvider())
        RxBus.instance.events()
            .filter {
                it is VoipAppBindingFactory.VoipErrorWithProfile || it is HeadsetTracker.HeadsetChangedEvent || it is VoipCallActivity.VisibilityChangedEvent
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is VoipAppBindingFactory.VoipErrorWithProfile -> hangUpOnError(it.executionError.code)
                    is HeadsetTracker.HeadsetChangedEvent -> onHeadsetChanged()
                    is VoipCallActivity.VisibilityChangedEvent -> onCallActivityVisibilityChanged(it.isVisible)
                }
            }
        VoipStatManager.init()
    }

    /**
     * Unlike the update helpers, this always calls the engine and posts a UI update, even when the
     * value is unchanged.
     */
    fun setMicEnabled(on: Boolean) {
        isMicOn = on
        VoipWrapper.setMicEnabled(on, currentPeerId, sessionGuid)
        updateUi()
    }

    fun isLocalVideoOn(): Boolean = localCameraEnabled && !isIncomingOrOutgoing()

    fun invalidate(flag: Boolean) {
        updateUi()
    }

    /**
     * False when the flag is false or no entry exists for the current peer.
     */
    fun isPeerFlagSet(): Boolean = peerFlags[currentPeerId] == true

    fun getCallDurationText(): String {
        return if (state == State.InCall) MiscHelper.formatDuration(callDurationSec) else ""
    }

    fun onCameraStarted(started: Boolean) {
        if (cameraStarted != started) {
            cameraStarted = started
            updateUi()
        }
    }

    /**
     * The peer's camera counts as video only while InCall.
     */
    fun isRemoteVideoOn(): Boolean = isRemoteCamOn && state == State.InCall

    /**
     * Example: in an audio call the user turns the camera on; wasAudioOnly is true, so with an
     * attached session a request goes to the peer. Turning it off again while the peer's camera is
     * off makes the call audio-only, which cancels that pending request. Turning it off also
     * clears the mask unless the audio route is locked.
     */
    fun setLocalCamOn(on: Boolean) {
        val wasAudioOnly = isAudioOnly()
        if (localCameraEnabled != on) {
            localCameraEnabled = on
            VoipWrapper.onVideoStateChanged(true, localCameraEnabled)
            lastCamToggleTime = System.currentTimeMillis()
            // Each toggle marks the camera as not started until the camera reports in through
            // onCameraStarted.
            onCameraStarted(false)
            VoipWrapper.setCameraEnabled(localCameraEnabled)
            syncCallState()
            if (localCameraEnabled && isSessionAttached() && wasAudioOnly) {
                requestVideoFromPeer()
            }
            if (isAudioOnly() && isVideoRequested) {
                cancelVideoRequest()
            }
            if (!localCameraEnabled) {
                if (!isAudioRouteLocked) {
                    applyMask(null, null)
                }
                RxBus.instance.post(LocalCamOffEvent())
            }
            updateUi()
        }
    }

    /**
     * Transient, recording, AboutToCallPeer and Idle states are not active, so the mic, speaker
     * and camera toggles do nothing there.
     */
    fun isCallActive(): Boolean {
        return state == State.InCall || state == State.Connecting || state == State.CallingPeer ||
            state == State.ReceivingCallFromPeer
    }

    fun isVideoSession(): Boolean = VoipWrapper.isVideoSession(sessionGuid)

    /**
     * Marks the outgoing call as ringing for the subtitle and records the ringing statistics.
     */
    fun onPeerRinging() {
        VoipStatManager.onRinging()
        VoipProdStatHelper.trackRinging()
        isRingingReported = true
        updateUi()
    }

    fun notifyPeer() {
        if (!isCallUiEnded() && currentPeerId != 0 && sessionGuid.isNotEmpty()) {
            VoipWrapper.notifyPeer(currentPeerId, sessionGuid)
        }
    }

    /**
     * Returns the group name once loaded, otherwise peerGroupId as text, for example "-5".
     */
    fun getFromName(): String {
        if (peerFirstNameOverride == "") {
            return peerGroupId.toString()
        }
        return peerFirstNameOverride
    }

    fun turnLocalCamOff() {
        setLocalCamOn(false)
    }

    /**
     * Needs an attached session and a call that did not start as video; it arms the 30-second
     * timeout and tells listeners that a request was sent.
     */
    fun requestVideoFromPeer() {
        if (isSessionAttached() && !isVideoCall) {
            updateVideoRequested(true)
            RxBus.instance.post(VideoRequestSentEvent())
        }
    }

    /**
     * Does nothing with fewer than two cameras. After a switch the camera counts as not started
     * and the current orientation is sent again.
     */
    fun switchCamera() {
        if (VoipWrapper.getCameraCount() > 1) {
            onCameraStarted(false)
            VoipWrapper.switchCamera()
            sendOrientation(VoipOrientationListener.getCurrentOrientation())
        }
    }

    fun toggleMic() {
        if (isCallActive()) {
            setMicEnabled(!isMicOn)
        }
    }

    /**
     * Below Android M overlays need no permission, so it returns true.
     */
    fun canDrawOverlays(): Boolean {
        return if (OsUtil.isAtLeastM()) Settings.canDrawOverlays(contextProvider()) else true
    }

    fun toggleSpeaker() {
        if (isCallActive()) {
            VoipWrapper.setSpeakerOn(!isSpeakerOn)
        }
    }

    fun hasCameraPermission(): Boolean {
        return PermissionHelper.hasPermissions(contextProvider(), PermissionHelper.getCallPermissions())
    }

    /**
     * The statistic is chosen from the camera state after the toggle.
     */
    fun toggleLocalCam() {
        if (isCallActive()) {
            setLocalCamOn(!isLocalVideoOn())
            if (isLocalVideoOn()) {
                VoipProdStatHelper.trackVideoOn()
            } else {
                VoipProdStatHelper.trackVideoOff(false)
            }
        }
    }

    fun isSasVisible(): Boolean = sasText.isNotEmpty() && state == State.InCall

    /**
     * The peer id is captured first, so a late response is stored under its own peer. Request
     * errors are ignored. The group name is applied only if peerGroupId still names that group
     * when the response arrives.
     */
    fun requestBigProfilePhoto() {
        val peerId = currentPeerId
        if (getBigPhoto() == null || !peerFlags.containsKey(peerId)) {
            VoipGetBigProfilePhoto(peerId).toUiObservable()
                .subscribe({ result ->
                    bigPhotos[peerId.toString()] = BigPhotoInfo(result.photo, result.cropRect)
                    peerFlags[peerId] = result.flag
                    updateUi()
                }, {
                })
        }
        val groupId = peerGroupId
        if (groupId < 0) {
            GroupsGetById(-groupId).toUiObservable()
                .subscribe({ group ->
                    if (peerGroupId == -group.id) {
                        peerFirstNameOverride = group.name
                        updateUi()
                    }
                }, {
                })
        }
    }

    /**
     * Example: an incoming call rejected while ringing goes from ReceivingCallFromPeer to
     * FinishedTransient, so isIncomingCallScreen keeps the incoming layout until Idle.
     */
    fun isFinishedFromRinging(): Boolean {
        return state == State.FinishedTransient && previousState == State.ReceivingCallFromPeer
    }

    /**
     * Non-empty only while InCall with a peer request pending.
     */
    fun getVideoRequestText(): String {
        if (state == State.InCall && isVibrating) {
            return contextProvider().getString(R.string.voip_video_request_from_peer, getPeerFirstName())
        }
        return ""
    }

    fun getBigPhoto(): BigPhotoInfo? {
        return currentPeer?.let { bigPhotos[it.uid.toString()] }
    }
}
