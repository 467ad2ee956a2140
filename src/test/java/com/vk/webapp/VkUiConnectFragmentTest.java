/*
 * Tests VkUiConnectFragment's bridge commands for app 7001 against the local server. Each command
 * shows a sheet or starts a screen for result, and its answer reaches the page as a JavaScript
 * event that event() reads. setUp opens the fragment through VkUiFragment.Builder with app_id in
 * the args. row, sheet and allow find text in a window, wait for a shown dialog and press Allow on
 * it. Five tests cover favorites, adding to a community, the widget preview, the code reader and
 * the favorites hint.
 */
package com.vk.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.dalsaza.lite.auth.VKAccountManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.vk.core.preference.Preference;
import com.vk.navigation.Navigator;
import com.vk.webapp.bridges.VkUiConnectBridge;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VkUiConnectFragmentTest {
    private ApiServer server;
    private FragmentActivity activity;
    private VkUiConnectFragment fragment;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        Navigator nav = new VkUiFragment.Builder(VkUiFragment.getAppsBaseUrl() + "?app=7001", VkUiConnectFragment.class);
        // The app_id argument must match the favorite_apps and app_groups rows checked later,
        // where 7001 is the app looked up.
        nav.args.putInt("app_id", 7001);
        activity = Robolectric.buildActivity(FragmentWrapperActivity.class, nav.createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        fragment = (VkUiConnectFragment) activity.getSupportFragmentManager().getFragments().get(0);
        web = fragment.getWebView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls until the last evaluated script mentions the type, then parses the JSON after
     * "{detail: " (9 characters) up to the final "})" and returns its data. The last script is not
     * reset, so each test waits for types in an order where no type repeats in a row.
     */
    private JSONObject event(String type) throws Exception {
        String[] last = new String[1];
        LocalApi.waitFor(() -> {
            last[0] = shadowOf(web).getLastEvaluatedJavascript();
            return last[0] != null && last[0].contains("\"type\":\"" + type + "\"");
        });
        return new JSONObject(last[0].substring(last[0].indexOf("{detail: ") + 9, last[0].lastIndexOf("})"))).getJSONObject("data");
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case. The first
     * match is returned, or null while the list has not loaded yet.
     */
    private static TextView row(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** The app's sheet, once shown. */
    private static Dialog sheet() throws Exception {
        // Checking isShowing skips a dialog that was already canceled, so a sheet shown by the
        // next command is the one returned.
        LocalApi.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void allow() throws Exception {
        ArrayList<View> found = new ArrayList<>();
        sheet().getWindow().getDecorView().findViewsWithText(found, "Allow", View.FIND_VIEWS_WITH_TEXT);
        // Only the first view containing "Allow" is clicked, and the sheet is expected to hold
        // one.
        found.get(0).performClick();
    }

    @Test
    public void favoritesConfirmAddsTheAppAndCancelIsADenial() throws Exception {
        VkUiConnectBridge bridge = (VkUiConnectBridge) fragment.getBridge();
        bridge.VKWebAppAddToFavorites("{\"request_id\":\"r1\"}");
        allow();
        JSONObject result = event("VKWebAppAddToFavoritesResult");
        // The request_id sent by the page is echoed in the result event.
        assertEquals("r1", result.getString("request_id"));
        // The favorite_apps row may be written after the event is sent, so the test waits for it
        // instead of checking once.
        LocalApi.waitFor(() -> server.find("favorite_apps", "app_id", 7001) != null);

        bridge.VKWebAppAddToFavorites("{}");
        // Canceling the sheet counts as a denial and gives error code 4.
        sheet().cancel();
        assertEquals(4, event("VKWebAppAddToFavoritesFailed").getJSONObject("error_data").getInt("error_code"));
    }

    @Test
    public void communityPickerAddsTheAppToAPickedCommunityItMayGoTo() throws Exception {
        VkUiConnectBridge bridge = (VkUiConnectBridge) fragment.getBridge();
        bridge.VKWebAppAddToCommunity("{}");
        sheet().cancel();
        // Only the Failed event's arrival is checked here, since event() waits for it.
        event("VKWebAppAddToCommunityFailed");

        bridge.VKWebAppAddToCommunity("{}");
        allow();
        // After Allow, a community picker is started for result and is then built as a real
        // activity from that intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(FragmentWrapperActivity.class, started.intent).setup().get();
        // Rows load from the server asynchronously, so the test waits until a known community
        // appears.
        LocalApi.waitFor(() -> row(picker, "Board Games Club") != null);
        // Resetting first means the non-null toast below can only come from the click on Night
        // Radio.
        ShadowToast.reset();
        row(picker, "Night Radio").performClick(); // it has the app already
        assertNotNull(ShadowToast.getLatestToast());
        row(picker, "Board Games Club").performClick();
        // Picking a community without the app sets RESULT_OK on the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The picker's own result is passed back, and the page then gets group_id 41 while the
        // server gains an app_groups row for it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(41, event("VKWebAppAddToCommunityResult").getInt("group_id"));
        assertNotNull(server.find("app_groups", "group_id", 41));
    }

    private Intent widgetPreview(VkUiConnectBridge bridge) throws Exception {
        // The page's JSON names group 41, a text widget, empty widget code and an app name.
        bridge.VKWebAppShowCommunityWidgetPreviewBox("{\"group_id\":41,\"type\":\"text\",\"code\":\"{}\",\"app_name\":\"Quiz\",\"app_icon\":\"\"}");
        // The preview screen starts asynchronously, so the test peeks until it is there and then
        // takes it.
        LocalApi.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void widgetPreviewAddIsThePagesResultAndBackIsADenial() throws Exception {
        VkUiConnectBridge bridge = (VkUiConnectBridge) fragment.getBridge();
        Intent started = widgetPreview(bridge);
        Activity preview = Robolectric.buildActivity(FragmentWrapperActivity.class, started).setup().get();
        preview.findViewById(R.id.widget_add).performClick();
        // The preview's result code and intent are forwarded unchanged, and pressing add yields
        // result true for the page.
        shadowOf(activity).receiveResult(started, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(event("VKWebAppShowCommunityWidgetPreviewBoxResult").getBoolean("result"));

        shadowOf(activity).receiveResult(widgetPreview(bridge), Activity.RESULT_CANCELED, null);
        // Backing out of the preview, delivered as RESULT_CANCELED, gives error code 4.
        assertEquals(4, event("VKWebAppShowCommunityWidgetPreviewBoxFailed").getJSONObject("error_data").getInt("error_code"));
    }

    @Test
    public void codeReaderCommandScansWithTheAppsCameraAndAnswersThePage() throws Exception {
        // With CAMERA already granted, the reader is started directly rather than after a
        // permission prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((VkUiConnectBridge) fragment.getBridge()).VKWebAppOpenCodeReader("{}");
        // Idling the main looper runs the queued start, so the reader's intent can be taken next.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        FragmentWrapperActivity reader = Robolectric.buildActivity(FragmentWrapperActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The reader fragment's view keeps its camera in a private field named "camera", which is
        // read by reflection.
        Camera camera = ReflectionHelpers.getField(reader.getSupportFragmentManager().findFragmentById(android.R.id.content).getView(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Frames use the NV21 size of width * height luminance bytes plus half as much chroma. A
        // 640x480 preview gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // An all-255 frame holds no code, so the reader stays open.
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(reader.isFinishing());

        // Drawing a 200x200 QR code of "VK-CODE-42" into the luminance plane at x offset 60 and y
        // offset 20 needs a preview at least 260 wide and 220 tall. Dark modules are written as 0
        // and the rest stay 255.
        BitMatrix code = new QRCodeWriter().encode("VK-CODE-42", BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (code.get(x, y)) {
                    frame[(y + 20) * size.width + x + 60] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding a code finishes the reader, and its result is forwarded to the fragment.
        assertTrue(reader.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        assertEquals("VK-CODE-42", event("VKWebAppOpenCodeReaderResult").getString("code_data"));
    }

    @Test
    public void addToFavoritesHintShowsOnceAtTheMoreButton() {
        // The hints preference maps a hint key to its text, and that text is what the tip dialog
        // shows.
        Preference.getPrefs(VKAccountManager.PREFS).edit().putString("hints", "{\"vkapp:add_to_favorite\":\"Add it to favorites\"}").commit();
        new ShowTipAction(new View(activity), fragment).invoke();
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "Add it to favorites", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // Resetting clears the latest dialog, so a null after the second invoke means no tip was
        // shown again.
        ShadowDialog.reset();
        new ShowTipAction(new View(activity), fragment).invoke();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
