// Stand-in for the call engine's binding: the callbacks through which the engine reaches the app.
package com.vk.voip

import android.content.Context
import org.json.JSONObject

class VoipAppBinding {
    internal var contextProvider: () -> Context = { throw IllegalStateException("no context provider") }
    internal var messageSender: (Int, JSONObject, Boolean, Int?) -> Unit = { _, _, _, _ -> }
    internal var soundProvider: (VoipWrapper.SoundEvent) -> String = { "" }
    internal var callEventListener: (Int, VoipWrapper.PeerInfo, String?, Boolean) -> Unit = { _, _, _, _ -> }
    internal var timerListener: (Int, Boolean, Boolean) -> Unit = { _, _, _ -> }
    internal var callStartListener: (Int, Boolean) -> Unit = { _, _ -> }
    internal var enabledListener: (Boolean) -> Unit = {}
    internal var peerListener: (Int, Boolean) -> Unit = { _, _ -> }
    internal var muteListener: (Boolean) -> Unit = {}
    internal var stateToggleListener: (Boolean) -> Unit = {}
    internal var mediaStatsListener: (Int, String?, Boolean) -> Unit = { _, _, _ -> }
    internal var userIdProvider: () -> Int = { 0 }
    internal var errorReporter: (String) -> Unit = {}
    internal var callFinishListener: (Int, String) -> Unit = { _, _ -> }
    internal var refreshStateListener: () -> Unit = {}
    internal var refreshViewsListener: () -> Unit = {}
    internal var failureLogger: (String, String, Throwable) -> Unit = { _, _, _ -> }
    internal var errorLogger: (String, String) -> Unit = { _, _ -> }
    internal var debugLogger: (String, String) -> Unit = { _, _ -> }
    internal var remoteSdpListener: (Int, String) -> Unit = { _, _ -> }
    internal var remoteFlagsListener: (Int, String) -> Unit = { _, _ -> }
    internal var orientationProvider: () -> Int = { 0 }
    internal var peerSdpListener: (Int, String, Int) -> Unit = { _, _, _ -> }
    internal var sdpUpdateListener: (Int, String, Int) -> Unit = { _, _, _ -> }
    internal var masksPathProvider: () -> String = { "" }
    internal var serverKeyListener: (Int, String, String) -> Unit = { _, _, _ -> }
    internal var md5Provider: (String) -> String = { it }
    internal var statsListener: (String) -> Unit = {}
    internal var hangupListener: (Int, String, Boolean) -> Unit = { _, _, _ -> }
    internal var preallocateProvider: () -> Boolean = { false }

    fun setContextProvider(l: () -> Context) { contextProvider = l }
    fun setMessageSender(l: (Int, JSONObject, Boolean, Int?) -> Unit) { messageSender = l }
    fun setSoundProvider(l: (VoipWrapper.SoundEvent) -> String) { soundProvider = l }
    fun setCallEventListener(l: (Int, VoipWrapper.PeerInfo, String?, Boolean) -> Unit) { callEventListener = l }
    fun setTimerListener(l: (Int, Boolean, Boolean) -> Unit) { timerListener = l }
    fun setCallStartListener(l: (Int, Boolean) -> Unit) { callStartListener = l }
    fun setEnabledListener(l: (Boolean) -> Unit) { enabledListener = l }
    fun setPeerListener(l: (Int, Boolean) -> Unit) { peerListener = l }
    fun setMuteListener(l: (Boolean) -> Unit) { muteListener = l }
    fun setStateToggleListener(l: (Boolean) -> Unit) { stateToggleListener = l }
    fun setMediaStatsListener(l: (Int, String?, Boolean) -> Unit) { mediaStatsListener = l }
    fun setUserIdProvider(l: () -> Int) { userIdProvider = l }
    fun setErrorReporter(l: (String) -> Unit) { errorReporter = l }
    fun setCallFinishListener(l: (Int, String) -> Unit) { callFinishListener = l }
    fun setRefreshStateListener(l: () -> Unit) { refreshStateListener = l }
    fun setRefreshViewsListener(l: () -> Unit) { refreshViewsListener = l }
    fun setFailureLogger(l: (String, String, Throwable) -> Unit) { failureLogger = l }
    fun setErrorLogger(l: (String, String) -> Unit) { errorLogger = l }
    fun setDebugLogger(l: (String, String) -> Unit) { debugLogger = l }
    fun setRemoteSdpListener(l: (Int, String) -> Unit) { remoteSdpListener = l }
    fun setRemoteFlagsListener(l: (Int, String) -> Unit) { remoteFlagsListener = l }
    fun setOrientationProvider(l: () -> Int) { orientationProvider = l }
    fun setPeerSdpListener(l: (Int, String, Int) -> Unit) { peerSdpListener = l }
    fun setSdpUpdateListener(l: (Int, String, Int) -> Unit) { sdpUpdateListener = l }
    fun setMasksPathProvider(l: () -> String) { masksPathProvider = l }
    fun setServerKeyListener(l: (Int, String, String) -> Unit) { serverKeyListener = l }
    fun setMd5Provider(l: (String) -> String) { md5Provider = l }
    fun setStatsListener(l: (String) -> Unit) { statsListener = l }
    fun setHangupListener(l: (Int, String, Boolean) -> Unit) { hangupListener = l }
    fun setPreallocateProvider(l: () -> Boolean) { preallocateProvider = l }
}
