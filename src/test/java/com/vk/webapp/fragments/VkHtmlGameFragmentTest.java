/*
 * Drives the HTML game screen against a local API server. setUp opens the game fragment for app
 * 503 at the server's games/503 page, checks that this URL was loaded, and takes the bridge
 * registered as "AndroidBridge". Tests call bridge methods with JSON and answer any dialog or
 * picker they open. They then read the page's reply with event(), while server tables show what
 * was written.
 */
package com.vk.webapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.dalsaza.lite.general.fragments.LeaderboardFragment;
import com.vk.dto.common.data.ApiApplication;
import com.vk.dto.user.UserProfile;
import com.vk.webapp.bridges.VkHtmlGameBridge;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VkHtmlGameFragmentTest {
    private ApiServer server;
    private FragmentActivity activity;
    private WebView web;
    private VkHtmlGameBridge bridge;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        ApiApplication app = new ApiApplication(false);
        app.id = 503;
        app.title = "Block Drop";
        // The game page lives on the local server, and handleUrl later compares links against it.
        String url = server.url() + "games/503";
        activity = Robolectric.buildActivity(FragmentWrapperActivity.class, new VkHtmlGameFragment.Builder(app, url, null, null)
                .createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        web = webView(activity.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        bridge = (VkHtmlGameBridge) shadowOf(web).getJavascriptInterface("AndroidBridge");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** Waits (the clock running) for the page's event of that type and gives its data. */
    private JSONObject event(String type) throws Exception {
        // Each poll advances the main looper clock by 200 ms, so delayed work such as order
        // polling runs while waiting. String.valueOf turns a missing script into "null", so
        // contains never meets a null.
        LocalApi.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"type\":\"" + type + "\"");
        });
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The JSON sits after the 9-character "{detail: " and before the last "})"; its "data"
        // object is returned.
        return new JSONObject(js.substring(js.indexOf("{detail: ") + 9, js.lastIndexOf("})"))).getJSONObject("data");
    }

    @Test
    public void gameHeaderAndInstall() {
        // The header shows the app title, and the WebView uses a wide viewport. Reporting
        // installation adds the id "503" to the "installed" set in the "games" preferences.
        assertEquals("Block Drop", ((TextView) activity.findViewById(R.id.header_text)).getText().toString());
        assertTrue(web.getSettings().getUseWideViewPort());
        bridge.VKWebAppGameInstalled("{}");
        assertTrue(activity.getSharedPreferences("games", Context.MODE_PRIVATE).getStringSet("installed", null).contains("503"));
    }

    @Test
    public void aForeignLinkAfterTheGamesOwnPageOpensOutsideTheGame() {
        VkHtmlGameFragment game = (VkHtmlGameFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Reporting 100 percent progress marks the game's own page as loaded, and link handling is
        // checked after that point.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // A link back to the game's page returns false and stays in the WebView. A foreign link
        // returns true and starts an activity whose data is that URI.
        assertFalse(game.handleUrl(server.url() + "games/503?level=2"));
        assertTrue(game.handleUrl("https://shop.example/item"));
        assertEquals(Uri.parse("https://shop.example/item"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void orderBoxPollsThePendingOrderUntilItIsDeclined() throws Exception {
        bridge.VKWebAppShowOrderBox("{\"type\":\"item\",\"item\":\"sword\"}");
        // Here error_code sits directly in data, not under error_data. The orders table keeps the
        // item and ends with status declined.
        assertEquals(2, event("VKWebAppShowOrderBoxFailed").getInt("error_code"));
        JSONObject order = server.table("orders").getJSONObject(0);
        assertEquals("sword", order.getString("item"));
        assertEquals("declined", order.getString("status"));
        bridge.VKWebAppShowOrderBox("{\"type\":\"subscription\"}");
        assertEquals(2, event("VKWebAppShowOrderBoxFailed").getInt("error_code"));
    }

    @Test
    public void leaderboardThenInvitesAndARequest() throws Exception {
        bridge.VKWebAppShowLeaderBoardBox("{\"user_result\":1}");
        // The leaderboard box is a dialog fragment tagged "LeaderboardBox"; dismissing it must
        // produce the success reply.
        LocalApi.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("LeaderboardBox") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LeaderboardBox")).dismiss();
        assertTrue(event("VKWebAppShowLeaderBoardBoxResult").getBoolean("success"));

        bridge.VKWebAppShowInviteBox("{}");
        ShadowActivity shadow = shadowOf(activity);
        // The invite box starts a friend picker for result. Picked profiles come back under
        // "result", and each becomes an invite row in game_requests, here one for uid 2.
        Intent picker = shadow.peekNextStartedActivityForResult().intent;
        UserProfile boris = new UserProfile();
        boris.uid = 2;
        ArrayList<UserProfile> picked = new ArrayList<>();
        picked.add(boris);
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("result", picked));
        assertTrue(event("VKWebAppShowInviteBoxResult").getBoolean("success"));
        assertTrue(server.table("game_requests").toString().contains("\"to_id\":2,\"type\":\"invite\""));

        // The request box shows a dialog. The test waits until its send button exists, clicks it,
        // and expects the message and requestKey stored as text and key.
        bridge.VKWebAppShowRequestBox("{\"uid\":2,\"message\":\"Beat me\",\"requestKey\":\"lvl3\"}");
        LocalApi.waitFor(() -> activity.getWindow().getDecorView() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.request_send) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.request_send).performClick();
        assertTrue(event("VKWebAppShowRequestBoxResult").getBoolean("success"));
        assertTrue(server.table("game_requests").toString().contains("\"text\":\"Beat me\",\"key\":\"lvl3\""));
    }
}
