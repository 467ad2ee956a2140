/*
 * Drives the post screen's Report menu item against a local API server started for user 2, and
 * checks both report paths. In the native path a reason dialog appears. Picking a row sends a
 * report, and the activity finishes with RESULT_OK and a toast. For a post the server does not
 * know, it finishes cancelled with an error toast. With the web_report preference on, Report
 * starts the web page screen for a result instead.
 */
package com.dalsaza.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.core.preference.Preference;
import com.vk.navigation.NavigatorKeys;
import com.vk.wall.post.PostViewFragment;
import com.vk.webapp.VkUiFragment;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportContentActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The post screen's Report. */
    private Activity report(int itemId) throws Exception {
        // Wraps a post view for owner -10 and the given item in FragmentWrapperActivity, then
        // picks R.id.report from its options menu; Openers.menu returns the activity that the menu
        // started.
        return Openers.menu(Robolectric.buildActivity(FragmentWrapperActivity.class,
                new PostViewFragment.Builder(-10, itemId).createIntent(ApplicationProvider.getApplicationContext())).setup().get(), R.id.report);
    }

    @Test
    public void postScreensReportSendsThePickedReason() throws Exception {
        Activity activity = report(6);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(7, shadowOf(dialog).getItems().length);
        // Row 2 of the seven reasons is expected to send reason 5, so the row index is not the
        // code that is sent.
        shadowOf(dialog).clickOnItem(2);
        // The report is sent asynchronously, so waiting for the activity to finish ensures the
        // server row exists before it is looked up.
        LocalApi.waitFor(activity::isFinishing);
        JSONObject sent = server.find("reports", "item_id", 6);
        assertEquals(5, sent.getInt("reason"));
        // user_id 2 is the user that LocalApi.start(2) set up in setUp.
        assertEquals(2, sent.getInt("user_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.report_content_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedReportFinishesWithoutResult() throws Exception {
        Activity activity = report(999);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        LocalApi.waitFor(activity::isFinishing);
        assertNull(server.find("reports", "item_id", 999));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("post not found"));
    }

    @Test
    public void webReportOpensTheReportPage() throws Exception {
        // web_report is written to the account preferences before report(6) builds the screen.
        Preference.getPrefs(VKAccountManager.PREFS).edit().putBoolean("web_report", true).commit();
        ShadowActivity.IntentForResult started = shadowOf(report(6)).getNextStartedActivityForResult();
        assertEquals(1234, started.requestCode);
        assertEquals(VkUiFragment.class.getName(), started.intent.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        String url = started.intent.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getString("url");
        assertTrue(url, url.contains("report_type=wall") && url.contains("owner_id=-10") && url.contains("page=reports"));
    }
}
