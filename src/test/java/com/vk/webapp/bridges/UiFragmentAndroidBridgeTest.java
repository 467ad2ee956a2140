/*
 * Exercises the bridge a web-app page calls through its "AndroidBridge" JavaScript interface,
 * against a local API server started before each test and stopped after it. Each test calls a
 * bridge method, or runs a command from the commands controller, with a JSON string. It then reads
 * the reply from the last JavaScript the WebView evaluated, using event(). Where the action has
 * side effects, the test also checks the activity, the clipboard, dialogs or the server's tables.
 * Consent steps show a confirmation sheet, which answerDialog clicks before the reply can arrive.
 */
package com.vk.webapp.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.auth.VKAccountManager;
import com.dalsaza.lite.general.fragments.WebViewFragment;
import com.vk.cameraui.builder.CameraParams;
import com.vk.navigation.NavigatorKeys;
import com.vk.stories.CameraFragment;
import com.vk.common.view.dialogs.ConfirmationBottomSheetDialog;
import com.vk.webapp.VkUiFragment;
import com.vk.webapp.commands.VkUiCommandsController;

import localapi.ApiServer;
import localapi.LocalApi;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UiFragmentAndroidBridgeTest {
    private ApiServer server;
    private ActivityController<FragmentWrapperActivity> controller;
    private FragmentActivity activity;
    private WebView web;
    private UiFragmentAndroidBridge bridge;
    private VkUiCommandsController commands;

    @Before
    public void setUp() throws Exception {
        // Started per test and stopped in tearDown, so every test talks to its own server
        // instance.
        server = LocalApi.start(1);
        controller = Robolectric.buildActivity(FragmentWrapperActivity.class, new VkUiFragment.AppInputDataBuilder(
                VkUiFragment.getAppsBaseUrl() + "?page=test").createIntent(ApplicationProvider.getApplicationContext())).setup();
        activity = controller.get();
        web = webView(activity.getWindow().getDecorView());
        // This is the object the fragment registered on its WebView under the name the page uses,
        // so calls on it act as if made by the page.
        bridge = (UiFragmentAndroidBridge) shadowOf(web).getJavascriptInterface("AndroidBridge");
        // Relies on the wrapper activity hosting the web-app fragment as its first fragment. The
        // controller is built over that fragment, its disposables and the same bridge, so command
        // replies reach the same WebView.
        VkUiFragment fragment = (VkUiFragment) activity.getSupportFragmentManager().getFragments().get(0);
        commands = new VkUiCommandsController(fragment, fragment.getDisposables(), bridge);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first walk that returns the first WebView found, or null; the loop condition stops at
     * views that are not groups.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** Waits for the page's next event of that type and gives its data. */
    private JSONObject event(String type) throws Exception {
        // A one-slot array lets the polling lambda keep the script it last saw, because a lambda
        // cannot assign a local variable.
        String[] last = new String[1];
        LocalApi.waitFor(() -> {
            last[0] = shadowOf(web).getLastEvaluatedJavascript();
            return last[0] != null && last[0].contains("\"type\":\"" + type + "\"");
        });
        // "{detail: " is 9 characters long, so the slice starts at the JSON and ends before the
        // last "})". For ...({detail: {"type":"T","data":{...}}}) it yields the inner object,
        // whose "data" is returned.
        String json = last[0].substring(last[0].indexOf("{detail: ") + 9, last[0].lastIndexOf("})"));
        return new JSONObject(json).getJSONObject("data");
    }

    private void answerDialog(int button) throws Exception {
        // Waits until the consent sheet fragment is attached, then idles the main looper so its
        // dialog exists before the button lookup.
        LocalApi.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") instanceof ConfirmationBottomSheetDialog);
        ShadowLooper.idleMainLooper();
        ConfirmationBottomSheetDialog sheet = (ConfirmationBottomSheetDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        ((AlertDialog) sheet.getDialog()).getButton(button).performClick();
        // Idling again runs the click's handlers, so the reply is on its way before the caller
        // waits for it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void initAndViewSettingsAnswerThePage() throws Exception {
        // Both init and view settings answer with result true. The colour "#f00" is expanded to
        // the opaque colour 0xFFFF0000 and applied to the status bar.
        bridge.VKWebAppInit("{}");
        assertTrue(event("VKWebAppInitResult").getBoolean("result"));
        bridge.VKWebAppSetViewSettings("{\"status_bar_style\":\"light\",\"action_bar_color\":\"#f00\"}");
        assertTrue(event("VKWebAppSetViewSettingsResult").getBoolean("result"));
        assertEquals(0xFFFF0000, activity.getWindow().getStatusBarColor());
        // An unknown status bar style is rejected with error code 5 inside error_data.
        bridge.VKWebAppSetViewSettings("{\"status_bar_style\":\"blue\"}");
        assertEquals(5, event("VKWebAppSetViewSettingsFailed").getJSONObject("error_data").getInt("error_code"));
        // The alert is shown through the main looper, hence the idle before reading the latest
        // dialog.
        bridge.VKWebAppAlert("{\"style\":\"alert\",\"message\":\"Saved\",\"actions\":[{\"title\":\"OK\"}]}");
        ShadowLooper.idleMainLooper();
        assertEquals("Saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Force logout must clear the stored access token and finish the screen as cancelled, with
        // a force_logout flag in the result intent.
        bridge.VKWebAppForceLogout("{}");
        assertEquals("", VKAccountManager.getCurrent().getAccessToken());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("force_logout", false));
    }

    @Test
    public void pageHearsWhenTheScreenGoesAndComesBack() throws Exception {
        // Pausing and resuming must send the hide and restore events; event() waiting for each one
        // is the whole check.
        controller.pause();
        event("VKWebAppViewHide");
        controller.resume();
        event("VKWebAppViewRestore");
    }

    @Test
    public void apiMethodAndFriendsSearchGoThroughTheServer() throws Exception {
        // The request_id comes back in the reply so the page can match it to its call; the
        // response is the server's users.get answer for id 2.
        bridge.VKWebAppCallAPIMethod("{\"method\":\"users.get\",\"request_id\":\"r1\",\"params\":{\"user_ids\":\"2\"}}");
        JSONObject result = event("VKWebAppCallAPIMethodResult");
        assertEquals("r1", result.getString("request_id"));
        assertEquals("Boris", result.getJSONArray("response").getJSONObject(0).getString("first_name"));
        // The search for "bor" must match exactly one friend, id 2.
        bridge.VKWebAppFriendsSearch("{\"q\":\"bor\"}");
        JSONArray users = event("VKWebAppFriendsSearchResult").getJSONArray("users");
        assertEquals(1, users.length());
        assertEquals(2, users.getJSONObject(0).getInt("id"));
    }

    @Test
    public void copyTextPutsTheTextOnTheClipboard() throws Exception {
        commands.getCommand(VkUiCommandsController.Commands.COPY_TEXT).execute("{\"text\":\"promo-42\"}");
        assertTrue(event("VKWebAppCopyTextResult").getBoolean("result"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("promo-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void storageSetThenGetAndKeys() throws Exception {
        commands.getCommand(VkUiCommandsController.Commands.STORAGE_SET).execute("{\"key\":\"coins\",\"value\":\"12\",\"app_id\":7001}");
        assertTrue(event("VKWebAppStorageSetResult").getBoolean("result"));
        // "level" is never set in this test, so its value 3 comes from the server's data for app
        // 7001; values come back in the order the keys were asked.
        commands.getCommand(VkUiCommandsController.Commands.STORAGE_GET).execute("{\"keys\":[\"coins\",\"level\"],\"app_id\":7001}");
        JSONArray keys = event("VKWebAppStorageGetResult").getJSONArray("keys");
        assertEquals("12", keys.getJSONObject(0).getString("value"));
        assertEquals("3", keys.getJSONObject(1).getString("value"));
        commands.getCommand(VkUiCommandsController.Commands.STORAGE_GET_KEYS).execute("{\"app_id\":7001}");
        assertEquals(2, event("VKWebAppStorageGetKeysResult").getJSONArray("keys").length());
        // A get without a keys list fails with error code 5.
        commands.getCommand(VkUiCommandsController.Commands.STORAGE_GET).execute("{\"app_id\":7001}");
        assertEquals(5, event("VKWebAppStorageGetFailed").getJSONObject("error_data").getInt("error_code"));
    }

    @Test
    public void joinGroupAsksThenJoins() throws Exception {
        // Joining asks for consent first. After the positive button, the server must hold a
        // membership row for group 41 and user 1.
        commands.getCommand(VkUiCommandsController.Commands.JOIN_GROUP).execute("{\"group_id\":41}");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(event("VKWebAppJoinGroupResult").getBoolean("result"));
        assertTrue(server.table("group_members").toString().contains("{\"group_id\":41,\"user_id\":1}"));
    }

    @Test
    public void storyBoxWithoutItsPictureIsInvalid() throws Exception {
        // With no url, the image background has no picture, so the request fails with error code
        // 5.
        bridge.VKWebAppShowStoryBox("{\"background_type\":\"image\",\"request_id\":\"b1\"}");
        assertEquals(5, event("VKWebAppShowStoryBoxFailed").getJSONObject("error_data").getInt("error_code"));
    }

    @Test
    public void storyBoxOpensTheStoryEditorWithItsPicture() throws Exception {
        // A real temp file gives the story box a file URI that points to existing content.
        Uri picture = Uri.fromFile(File.createTempFile("box", ".jpg"));
        bridge.VKWebAppShowStoryBox("{\"background_type\":\"image\",\"url\":\"" + picture + "\"}");
        // The editor opens asynchronously, so the test waits for an activity started for result
        // before taking it.
        LocalApi.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraFragment.class.getName(), camera.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        // The camera parameters travel in the navigator bundle. The first gallery item must be a
        // photo with the page's URI, and the ref source must be story_box.
        CameraParams params = camera.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getParcelable("camera_params");
        assertEquals("story_box", params.getRefSource());
        assertTrue(params.getGalleryItems().get(0).isPhoto);
        assertEquals(picture, params.getGalleryItems().get(0).uri);
    }

    @Test
    public void p2pOpensTheWebAppsPageAndFailsWithoutAnAddress() throws Exception {
        // An empty request fails with code 5. A url under the apps base opens a web-view screen
        // through startActivity, not for result.
        bridge.VKWebAppOpenP2P("{}");
        assertEquals(5, event("VKWebAppOpenP2PFailed").getJSONObject("error_data").getInt("error_code"));
        bridge.VKWebAppOpenP2P("{\"url\":\"" + VkUiFragment.getAppsBaseUrl() + "?p2p=1\"}");
        LocalApi.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewFragment.class.getName(), page.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
    }

    @Test
    public void geoAndEmailNeedTheUsersConsent() throws Exception {
        // Declining the geo consent fails with code 4, while accepting the email consent for app
        // 7003 returns the account's email.
        commands.getCommand(VkUiCommandsController.Commands.GEO).execute("{\"app_id\":7001}");
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, event("VKWebAppGetGeodataFailed").getJSONObject("error_data").getInt("error_code"));
        commands.getCommand(VkUiCommandsController.Commands.EMAIL).execute("{\"app_id\":7003}");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("anna@example.com", event("VKWebAppGetEmailResult").getString("email"));
    }

    @Test
    public void phoneNumberAfterConsentIsSigned() throws Exception {
        commands.getCommand(VkUiCommandsController.Commands.PHONE).execute("{\"app_id\":7001}");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        JSONObject data = event("VKWebAppGetPhoneNumberResult");
        assertEquals("79001234567", data.getString("phone_number"));
        // The reply holds the number and a sign string exactly 64 characters long.
        assertEquals(64, data.getString("sign").length());
        // The grant is written to the server's app_device_permissions table; the test waits
        // because the write may land after the reply.
        LocalApi.waitFor(() -> server.table("app_device_permissions").toString().contains("phone_number"));
    }
}
