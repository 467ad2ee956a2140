/*
 * Drives the call view model through outgoing, incoming, permission-gated and video-request flows
 * against the local server, which stores every signalling message the app sends. Incoming messages
 * go straight into the wrapper as pushes. The main looper's clock is advanced by hand in small
 * steps, because the view model schedules delayed steps on it. The view model and the wrapper are
 * singletons, so teardown ends any call and pumps the looper before the server stops.
 */
package com.vk.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.dalsaza.lite.fragments.ProfileFragment;
import com.vk.profile.ui.BaseProfileFragment;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VoipCallTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        // Two peers are added: 901, with a photo and the verified flag, and 902, whose
        // voip_privacy is nobody. Mic and camera are granted by default, so only the permission
        // test has to deny them.
        server.table("users").put(new JSONObject("{id: 901, first_name: Vera, last_name: Call, sex: 1, verified: 1, token: t901,"
                + " crop_photo: {photo: {sizes: [{url: 'http://localhost/v.jpg', width: 400, height: 400}]}}}"))
                .put(new JSONObject("{id: 902, first_name: Oleg, last_name: Ring, sex: 2, voip_privacy: nobody, token: t902}"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Toasts from earlier tests are cleared so that toast assertions see only this test's
        // toasts.
        ShadowToast.reset();
    }

    @After
    public void tearDown() throws Exception {
        // endCall followed by an immediate idle transition returns the shared view model to idle.
        // The 2 s idle then runs whatever those calls posted.
        VoipViewModel.INSTANCE.endCall(0, false);
        VoipViewModel.INSTANCE.scheduleIdleTransition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the hang-up and other signalling still on their way finish against this test's server,
        // so none of their replies or errors reaches the next test's call
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            advance();
            Thread.sleep(20);
        }
        server.stop();
    }

    /** The last message of this type the signed-in user sent to the peer (waits for one). */
    private JSONObject sent(String type) throws Exception {
        // A single-element array lets the polling lambda hand its match back out.
        JSONObject[] found = new JSONObject[1];
        LocalApi.waitFor(() -> {
            advance();
            JSONArray rows = server.table("voip_messages");
            // Scans from the newest row backwards and stops at the first message of the wanted
            // type. advance runs on each poll so that delayed sends can still reach the server.
            for (int i = rows.length() - 1; i >= 0 && found[0] == null; i--) {
                JSONObject m = rows.optJSONObject(i).optJSONObject("message");
                found[0] = type.equals(m.optString("type")) ? m : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private void receive(String type, JSONObject extra) throws Exception {
        // The current session guid is copied in so the view model treats the message as part of
        // the live call. The sender is always 901.
        extra.put("type", type).put("user_id", 901).put("sessionGuid", VoipViewModel.INSTANCE.getSessionGuid());
        VoipWrapper.INSTANCE.onMessageReceived(extra, "push");
        // Idling runs the handlers the message posted before the caller checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitState(VoipViewModel.State state) throws Exception {
        // advance always returns true, so placing it first only moves the clock on at each poll
        // before the state is read.
        LocalApi.waitFor(() -> advance() && VoipViewModel.INSTANCE.getState() == state);
    }

    /** Moves the main looper's clock on by 10 ms (for the view model's delayed steps). */
    private static boolean advance() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return true;
    }

    private void incomingCall() throws Exception {
        // Starts an incoming call under session "s1". acceptIncoming is called only once the view
        // model reports ReceivingCallFromPeer.
        VoipWrapper.INSTANCE.onMessageReceived(new JSONObject().put("type", "call").put("user_id", 901).put("sessionGuid", "s1")
                .put("first_name", "Vera").put("last_name", "Call").put("sex", 1), "push");
        waitState(VoipViewModel.State.ReceivingCallFromPeer);
        VoipViewModel.INSTANCE.acceptIncoming(false);
        waitState(VoipViewModel.State.InCall);
    }

    @Test
    public void callFromProfileSendsInvitationAndConnects() throws Exception {
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new BaseProfileFragment.Builder(901).createIntent(app)).setup().get();
        ProfileFragment fragment = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Waits for the profile name to load so the call button acts on a loaded profile.
        LocalApi.waitFor(() -> ((TextView) fragment.requireView().findViewById(R.id.profile_name)).length() > 0);
        fragment.requireView().findViewById(R.id.profile_call).performClick();

        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(VoipCallActivity.class.getName(), screen.getComponent().getClassName());
        // The profile button starts a video call, so the sent invitation has video set to true.
        assertTrue(sent("call").getBoolean("video"));
        assertEquals(VoipViewModel.State.CallingPeer, VoipViewModel.INSTANCE.getState());
        // The big photo arrives asynchronously, so the test waits for it before checking the peer
        // flag.
        LocalApi.waitFor(() -> VoipViewModel.INSTANCE.getBigPhoto() != null);
        assertTrue(VoipViewModel.INSTANCE.isPeerFlagSet());

        receive("ringing", new JSONObject());
        assertEquals(app.getString(R.string.voip_ringing), VoipViewModel.INSTANCE.getCallSubtitle());
        receive("accept", new JSONObject());
        waitState(VoipViewModel.State.InCall);
        // getLastSound is compared as a string, so the resource id is joined to an empty string.
        assertEquals(R.raw.call_connected + "", VoipWrapper.INSTANCE.getLastSound());
    }

    @Test
    public void undeliveredInvitationEndsTheCall() throws Exception {
        com.vk.dto.user.UserProfile peer = new com.vk.dto.user.UserProfile();
        peer.uid = 902;
        // 902 is the peer whose privacy is nobody. The call is expected to reach FinishedTransient
        // and still be there after three more seconds of looper time.
        VoipViewModel.INSTANCE.startCall(peer, "test", false, null, "");
        waitState(VoipViewModel.State.FinishedTransient);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(VoipViewModel.State.FinishedTransient, VoipViewModel.INSTANCE.getState());
    }

    @Test
    public void callWaitsForPermissionsAskedByTheCallScreen() throws Exception {
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        // With both permissions denied, the call screen itself requests both, and the call waits
        // in AboutToCallPeer.
        shadowOf(app).denyPermissions(perms);
        com.vk.dto.user.UserProfile peer = new com.vk.dto.user.UserProfile();
        peer.uid = 901;
        VoipViewModel.INSTANCE.startCall(peer, "test", false, null, "");
        VoipCallActivity screen = Robolectric.buildActivity(VoipCallActivity.class, VoipViewModel.INSTANCE.createCallIntent(app)).setup().get();
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(VoipViewModel.State.AboutToCallPeer, VoipViewModel.INSTANCE.getState());

        shadowOf(app).grantPermissions(perms);
        // Both results are 0, which is PackageManager.PERMISSION_GRANTED. Delivering them moves
        // the call on to CallingPeer with an invitation that has no video.
        screen.onRequestPermissionsResult(1, perms, new int[]{0, 0});
        assertEquals(VoipViewModel.State.CallingPeer, VoipViewModel.INSTANCE.getState());
        assertFalse(sent("call").getBoolean("video"));
    }

    @Test
    public void incomingCallIsAnsweredAndEndsWhenPeerHangsUp() throws Exception {
        incomingCall();
        // 65 s of looper time is 1 minute and 5 seconds, so the duration text reads 1:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals("1:05", VoipViewModel.INSTANCE.getCallDurationText());
        assertEquals("s1", sent("accept").getString("sessionGuid"));
        assertTrue(VoipViewModel.INSTANCE.isSasVisible());

        // After the peer's hangup the subtitle reads as finished, and two more seconds of looper
        // time bring the view model to idle.
        receive("hangup", new JSONObject());
        assertEquals(app.getString(R.string.voip_call_finished), VoipViewModel.INSTANCE.getCallSubtitle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(VoipViewModel.INSTANCE.isIdle());
    }

    @Test
    public void callScreenControlsReachThePeer() throws Exception {
        incomingCall();
        VoipCallActivity screen = Robolectric.buildActivity(VoipCallActivity.class, VoipViewModel.INSTANCE.createCallIntent(app)).setup().get();
        assertEquals("Vera Call", ((TextView) screen.findViewById(R.id.voip_name)).getText().toString());
        screen.findViewById(R.id.voip_mic).performClick();
        // The first mic tap turns the local mic off, which shows up as a mic message with on set
        // to false.
        assertFalse(sent("mic").getBoolean("on"));
        screen.findViewById(R.id.voip_speaker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.voip_speaker).isSelected());
        receive("mic", new JSONObject().put("on", false));
        // A mic message from the peer updates the remote mic flag.
        assertFalse(VoipViewModel.INSTANCE.isRemoteMicOn());

        screen.findViewById(R.id.voip_hangup).performClick();
        assertEquals("hangup", sent("hangup").getString("type"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Hanging up from the screen sends a hangup message, and the screen is finishing once 2 s
        // of looper time have passed.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void peerVideoRequestIsShownAndDeclined() throws Exception {
        incomingCall();
        receive("camera", new JSONObject().put("on", true));
        // A camera-on message from the peer shows a request text built from the peer's first name.
        // Declining it sends video_declined and clears that text.
        assertEquals("Vera asks you to turn on video", VoipViewModel.INSTANCE.getVideoRequestText());
        VoipViewModel.INSTANCE.declineVideoRequest();
        sent("video_declined");
        assertEquals("", VoipViewModel.INSTANCE.getVideoRequestText());

        // The peer turns its camera off again. Toggling the local camera then sends a request, and
        // the peer's decline is shown as a toast.
        receive("camera", new JSONObject().put("on", false));
        VoipViewModel.INSTANCE.toggleLocalCam();
        assertEquals(app.getString(R.string.voip_video_request_sent), VoipViewModel.INSTANCE.getCallSubtitle());
        receive("video_declined", new JSONObject());
        assertEquals("Vera declined the video", ShadowToast.getTextOfLatestToast());
    }
}
