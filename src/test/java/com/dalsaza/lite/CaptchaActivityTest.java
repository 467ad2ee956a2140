/*
 * Checks the captcha round trip against a local API server that demands a captcha for
 * podcasts.subscribe. setUp fires the subscribe request and keeps the activity intent that the
 * captcha demand starts. Each test then opens CaptchaActivity with that intent and either types
 * the server's key and confirms, or cancels. The request's callback records its outcome in
 * results, which the tests poll.
 */
package com.dalsaza.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.api.podcasts.PodcastsSubscribe;
import com.dalsaza.lite.api.SimpleCallback;
import com.vk.api.sdk.exceptions.VKApiExecutionException;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptchaActivityTest {
    private ApiServer server;
    /**
     * Filled by the request's callback; tests wait for it to become non-empty before asserting.
     */
    private final List<Object> results = new ArrayList<>();
    /**
     * The intent started by the captcha demand; its sid extra names the captcha whose key the
     * server hands out.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        server.requireCaptcha("podcasts.subscribe");
        new PodcastsSubscribe(-10, true).withCallback(new SimpleCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                results.add(result);
            }

            @Override
            public void onError(VKApiExecutionException error) {
                results.add(error);
            }
        }).execute();
        Application app = ApplicationProvider.getApplicationContext();
        // The assignment inside the lambda saves the started intent once it appears.
        LocalApi.waitFor(() -> (started = shadowOf(app).getNextStartedActivity()) != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typedCodeIsSentWithTheRetry() throws Exception {
        ActivityController<CaptchaActivity> controller = Robolectric.buildActivity(CaptchaActivity.class, started).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LinearLayout view = (LinearLayout) shadowOf(dialog).getView();
        // The dialog layout is relied on: child 0 shows the captcha image, and child 1 is the
        // input field.
        ImageView image = (ImageView) view.getChildAt(0);
        // The test waits for the image to load before typing.
        LocalApi.waitFor(() -> image.getDrawable() != null);
        ((EditText) view.getChildAt(1)).setText(server.captchaKey(started.getStringExtra("sid")));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalApi.waitFor(() -> !results.isEmpty());
        assertEquals(Boolean.TRUE, results.get(0));
        assertNotNull(server.find("podcast_subscriptions", "owner_id", -10));
        // A correct answer also closes the captcha screen.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void codeTypedAfterARotationIsSentWithTheRetry() throws Exception {
        // recreate rebuilds the activity as a rotation would; the latest dialog is the one the new
        // activity shows.
        Robolectric.buildActivity(CaptchaActivity.class, started).setup().recreate();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LinearLayout view = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) view.getChildAt(1)).setText(server.captchaKey(started.getStringExtra("sid")));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalApi.waitFor(() -> !results.isEmpty());
        assertEquals(Boolean.TRUE, results.get(0));
    }

    @Test
    public void cancelFailsTheRequest() throws Exception {
        Robolectric.buildActivity(CaptchaActivity.class, started).setup();
        ShadowAlertDialog.getLatestDialog().cancel();
        LocalApi.waitFor(() -> !results.isEmpty());
        // Cancelling fails the original request with API error code 14 instead of retrying it, and
        // no subscription is stored.
        assertEquals(14, ((VKApiExecutionException) results.get(0)).getCode());
        assertNull(server.find("podcast_subscriptions", "owner_id", -10));
    }
}
