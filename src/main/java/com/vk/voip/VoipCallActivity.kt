/*
 * Shows the current call from VoipViewModel's state and forwards each button tap to the model.
 * onCreate wires the views and subscribes to the model's UI and state events on RxBus, and each of
 * those events reruns bind(). bind() redraws every view from the model and finishes the activity
 * once the model is idle. onStart and onStop post VisibilityChangedEvent so that listeners know
 * whether the screen is shown, and call permissions the model is waiting for are requested here
 * and reported back to it.
 */
package com.vk.voip

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import base.helpers.events.RxBus
import com.dalsaza.lite.R
import com.dalsaza.lite.VKActivity
import com.vk.permission.PermissionHelper
import io.reactivex.android.schedulers.AndroidSchedulers

/** The call screen: the peer, the call status and the call controls; it closes when the call is over. */
class VoipCallActivity : VKActivity() {
    class VisibilityChangedEvent(val isVisible: Boolean)

    private lateinit var name: TextView
    private lateinit var subtitle: TextView
    private lateinit var sas: TextView
    private lateinit var videoRequest: TextView
    private lateinit var accept: Button
    private lateinit var mic: Button
    private lateinit var speaker: Button
    private lateinit var camera: Button
    private lateinit var videoRequestButtons: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.voip_call_activity)
        name = findViewById(R.id.voip_name)
        subtitle = findViewById(R.id.voip_subtitle)
        sas = findViewById(R.id.voip_sas)
        videoRequest = findViewById(R.id.voip_video_request)
        accept = findViewById(R.id.voip_accept)
        mic = findViewById(R.id.voip_mic)
        speaker = findViewById(R.id.voip_speaker)
        camera = findViewById(R.id.voip_camera)
        videoRequestButtons = findViewById(R.id.voip_video_request_buttons)
        // The accept button uses video exactly when the model marks the call as a video call.
        accept.setOnClickListener { VoipViewModel.acceptIncoming(VoipViewModel.isVideoCall) }
        findViewById<View>(R.id.voip_hangup).setOnClickListener {
            // a call the peer declined stays on screen until it is closed
            if (VoipViewModel.isCallUiEnded()) finish() else VoipViewModel.endCall()
        }
        mic.setOnClickListener { VoipViewModel.toggleMic() }
        speaker.setOnClickListener { VoipViewModel.toggleSpeaker() }
        camera.setOnClickListener { VoipViewModel.toggleLocalCam() }
        findViewById<View>(R.id.voip_accept_video).setOnClickListener { VoipViewModel.acceptVideoRequest() }
        findViewById<View>(R.id.voip_decline_video).setOnClickListener { VoipViewModel.declineVideoRequest() }
        // Only these two event types cause a redraw; observing on the main thread is required
        // because bind() writes to views.
        disposeOnDestroy(RxBus.instance.events()
            .filter { it is VoipViewModel.UiUpdateEvent || it is VoipViewModel.StateChangeEvent }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bind() })
        // The result goes back through onRequestPermissionsResult, which tells the model only that
        // the request finished and does not pass on grantResults.
        if (VoipViewModel.isWaitingForPermissions) {
            ActivityCompat.requestPermissions(this, PermissionHelper.getCallPermissions(), PERMISSIONS_REQUEST)
        }
        // Draws once now, because no event may arrive before the model's next change.
        bind()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST) {
            VoipViewModel.onPermissionsResult()
        }
    }

    override fun onStart() {
        super.onStart()
        RxBus.instance.post(VisibilityChangedEvent(true))
    }

    override fun onStop() {
        RxBus.instance.post(VisibilityChangedEvent(false))
        super.onStop()
    }

    private fun bind() {
        // Once the model is idle there is nothing left to show, so the screen closes and no view
        // is touched.
        if (VoipViewModel.isIdle()) {
            finish()
            return
        }
        name.text = VoipViewModel.getPeerFullName()
        subtitle.text = VoipViewModel.getCallSubtitle()
        // Clearing the text when the SAS is hidden keeps an old string from staying on screen.
        sas.text = if (VoipViewModel.isSasVisible()) VoipViewModel.sasText else ""
        videoRequest.text = VoipViewModel.getVideoRequestText()
        // The accept and decline video buttons follow the request text, so an empty text hides
        // them.
        videoRequestButtons.visibility = if (videoRequest.text.isEmpty()) View.GONE else View.VISIBLE
        accept.visibility = if (VoipViewModel.isIncomingCallScreen()) View.VISIBLE else View.GONE
        mic.isSelected = VoipViewModel.isMicOn
        speaker.isSelected = VoipViewModel.isSpeakerOn
        camera.isSelected = VoipViewModel.isLocalVideoOn()
    }

    private companion object {
        const val PERMISSIONS_REQUEST = 1
    }
}
