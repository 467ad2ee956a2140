/*
 * Tests VKWebAppShare on the fragment's bridge. Each call starts a chooser for result, and the
 * returned result decides which event is sent to the page. A "message" flag gives a
 * VKWebAppShareResult of type message. A cancel gives VKWebAppShareFailed with code 4. RESULT_OK
 * without the flag waits for a published story, and gives code 1 if none comes. setUp opens
 * VkUiFragment on the apps base URL with page=share. event reads events from the JavaScript the
 * WebView last evaluated.
 */
package com.vk.webapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.stories.StoriesController;
import com.vk.webapp.bridges.UiFragmentAndroidBridge;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharingControllerTest {
    private ApiServer server;
    private FragmentActivity activity;
    private VkUiFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        activity = Robolectric.buildActivity(FragmentWrapperActivity.class, new VkUiFragment.AppInputDataBuilder(
                VkUiFragment.getAppsBaseUrl() + "?page=share").createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        fragment = (VkUiFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls until the last evaluated script mentions the type, then cuts out the JSON between
     * "{detail: " (9 characters, hence the + 9) and the final "})" and returns its data object.
     */
    private JSONObject event(String type) throws Exception {
        WebView web = fragment.getWebView();
        String[] last = new String[1];
        LocalApi.waitFor(() -> {
            last[0] = shadowOf(web).getLastEvaluatedJavascript();
            return last[0] != null && last[0].contains("\"type\":\"" + type + "\"");
        });
        // Replacing the last script with "0" stops a later call for the same type from matching
        // this old event straight away. The first and third shares both send VKWebAppShareResult.
        web.evaluateJavascript("0", null);
        return new JSONObject(last[0].substring(last[0].indexOf("{detail: ") + 9, last[0].lastIndexOf("})"))).getJSONObject("data");
    }

    /**
     * Each share must start exactly one activity for result, and this takes that activity's
     * intent.
     */
    private Intent shareScreen() {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void pagesShareOutcomeComesFromTheShareScreenAStoryOrTheTimeout() throws Exception {
        UiFragmentAndroidBridge bridge = (UiFragmentAndroidBridge) fragment.getBridge();
        bridge.VKWebAppShare("{\"link\":\"https://apps/app7001\"}");
        Intent chooser = shareScreen();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose EXTRA_TEXT is the link from the page's JSON.
        assertEquals("https://apps/app7001", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // A result with the boolean extra "message" set is reported as a share of type message.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("message", true));
        assertEquals("message", event("VKWebAppShareResult").getString("type"));

        bridge.VKWebAppShare("{}");
        shadowOf(activity).receiveResult(shareScreen(), Activity.RESULT_CANCELED, null);
        // A canceled chooser is reported as VKWebAppShareFailed with error code 4.
        assertEquals(4, event("VKWebAppShareFailed").getJSONObject("error_data").getInt("error_code"));

        // no flag: a story published meanwhile is the outcome
        bridge.VKWebAppShare("{}");
        shadowOf(activity).receiveResult(shareScreen(), Activity.RESULT_OK, new Intent());
        // The story id fired on the stories notification centre is the same value the page
        // receives as story_id.
        StoriesController.getNotificationCenter().fire(113, "1_77");
        JSONObject story = event("VKWebAppShareResult");
        assertEquals("story", story.getString("type"));
        assertEquals("1_77", story.getString("story_id"));

        // nothing within two seconds: the share failed
        bridge.VKWebAppShare("{}");
        shadowOf(activity).receiveResult(shareScreen(), Activity.RESULT_OK, new Intent());
        // With no flag and no story, the outcome is VKWebAppShareFailed with error code 1.
        assertEquals(1, event("VKWebAppShareFailed").getJSONObject("error_data").getInt("error_code"));
    }
}
