/*
 * Checks how app launches are routed to screens. setUp opens a blank web-app page to act as the
 * starting activity, and each launch is read back as the next started intent. For a mini app, the
 * launched screen is itself set up and its bridge driven. Mini apps open the connect fragment at
 * the server's apps/app<id> page with a ref parameter. HTML games open the game fragment. Opening
 * a non-service app as a service app shows an error toast.
 */
package com.vk.webapp.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.dto.common.data.ApiApplication;
import com.vk.navigation.NavigatorKeys;
import com.vk.webapp.VkUiConnectFragment;
import com.vk.webapp.VkUiFragment;
import com.vk.webapp.bridges.VkUiConnectBridge;
import com.vk.webapp.fragments.VkHtmlGameFragment;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppsHelperTest {
    private ApiServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        activity = Robolectric.buildActivity(FragmentWrapperActivity.class, new VkUiFragment.AppInputDataBuilder("about:blank")
                .createIntent(ApplicationProvider.getApplicationContext())).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for a started activity, then pops its intent so the next call sees only later
     * launches.
     */
    private Intent next() throws Exception {
        LocalApi.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appsOpenOnTheirEmbeddedPage() throws Exception {
        ApiApplication quiz = new ApiApplication(false);
        quiz.id = 7001;
        quiz.isMiniApp = true;
        AppsHelper.openApp(activity, quiz);
        Intent app = next();
        assertEquals(VkUiConnectFragment.class.getName(), app.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        assertTrue(app.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getString("url").startsWith(server.url() + "apps/app7001?ref="));
        // The launched intent is set up as an activity of its own, to reach the web-app fragment's
        // WebView and bridge.
        FragmentWrapperActivity screen = Robolectric.buildActivity(FragmentWrapperActivity.class, app).setup().get();
        WebView web = ((VkUiFragment) screen.getSupportFragmentManager().getFragments().get(0)).getWebView();
        VkUiConnectBridge bridge = (VkUiConnectBridge) shadowOf(web).getJavascriptInterface("AndroidBridge");
        // The storage read is answered by the server with level 3. The token request that follows
        // must deliver an access token that begins with the app and user ids.
        bridge.VKWebAppStorageGet("{\"keys\":[\"level\"]}");
        LocalApi.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("{\"key\":\"level\",\"value\":\"3\"}"));
        bridge.VKWebAppGetAuthToken("{\"scope\":\"friends\"}");
        LocalApi.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("VKWebAppAccessTokenReceived"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"access_token\":\"app7001_user1_"));


        ApiApplication game = new ApiApplication(false);
        game.id = 503;
        game.isHtmlGame = true;
        AppsHelper.openApp(activity, game);
        assertEquals(VkHtmlGameFragment.class.getName(), next().getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));

        // A service app launch passes the given ref "menu" into the page URL.
        AppsHelper.openServiceApp(activity, 7003, null, "menu", "");
        assertTrue(next().getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getString("url").startsWith(server.url() + "apps/app7003?ref=menu"));
    }

    @Test
    public void referrerIsAParameterOfTheAppsPage() throws Exception {
        ApiApplication quiz = new ApiApplication(false);
        quiz.id = 7001;
        // The referrer "feed" becomes a page parameter, and the sign is the hex form of
        // "app7001".hashCode().
        AppsHelper.launchApp(activity, quiz, null, "menu", "feed", null, null, null);
        Uri page = Uri.parse(next().getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getString("url"));
        assertEquals("feed", page.getQueryParameter("referrer"));
        assertEquals(Integer.toHexString("app7001".hashCode()), page.getQueryParameter("sign"));
    }

    @Test
    public void serviceAppErrorIsShownOnTheMainThread() throws Exception {
        // App 7001 is not a service app, so the refusal text reaches a toast; waitFor covers the
        // hop back to the main thread.
        AppsHelper.openServiceApp(activity, 7001, null, "menu", "");
        LocalApi.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Access denied: not a service app", ShadowToast.getTextOfLatestToast());
    }
}
