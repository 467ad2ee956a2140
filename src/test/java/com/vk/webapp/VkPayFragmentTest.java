/*
 * Tests the pay screen opened through VkPayFragment.PayNavigator. setUp stores a vk_pay_url
 * preference that points at the local server with lang=en. The test then checks that the loaded
 * URL joins that address with the navigator's path and query. It also checks the window styling,
 * which links handleUrl sends to other apps, and the contacts flow through VkPayBridge. A pause
 * and resume then sends VKWebAppUpdateInfo to the page.
 */
package com.vk.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.core.preference.Preference;
import com.vk.webapp.bridges.VkPayBridge;
import com.vk.webapp.fragments.VkPayFragment;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VkPayFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        // commit writes synchronously, so the preference is in place before the activity is built
        // in the test and reads it.
        Preference.getPrefs(VKAccountManager.PREFS).edit().putString("vk_pay_url", server.url() + "vkpay?lang=en").commit();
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

    /**
     * Builds a one-row cursor holding the given column's value and a null FAMILY_NAME. The same
     * shape serves the contact, phone and name lookups.
     */
    private static RoboCursor cursor(String column, String value) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(column, ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
        cursor.setResults(new Object[][]{{value, null}});
        return cursor;
    }

    @Test
    public void payPageOpensOnTheConfiguredAddressAndPicksContacts() throws Exception {
        ActivityController<FragmentWrapperActivity> controller = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new VkPayFragment.PayNavigator("vkpay?action=pay-to-user").createIntent(ApplicationProvider.getApplicationContext())).setup();
        FragmentActivity activity = controller.get();
        WebView web = webView(activity.getWindow().getDecorView());
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals(Uri.parse(server.url()).getEncodedAuthority(), loaded.getEncodedAuthority());
        assertEquals("/vkpay", loaded.getPath());
        // action comes from the navigator's query and lang from the configured address, so both
        // queries end up in one URL.
        assertEquals("pay-to-user", loaded.getQueryParameter("action"));
        assertEquals("en", loaded.getQueryParameter("lang"));
        // The test expects an opaque white status bar.
        assertEquals(0xFFFFFFFF, activity.getWindow().getStatusBarColor());
        assertEquals(1, activity.getRequestedOrientation());

        VkUiFragment fragment = (VkUiFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ShadowActivity shadow = shadowOf(activity);
        // An http link on the pay subdomain of the server's host stays in the WebView, so
        // handleUrl returns false. A foreign https link returns true and is started as an activity
        // with that Uri as its data.
        assertFalse(fragment.handleUrl("http://pay." + Uri.parse(server.url()).getHost() + "/card"));
        assertTrue(fragment.handleUrl("https://shop.example/item"));
        assertEquals(Uri.parse("https://shop.example/item"), shadow.getNextStartedActivity().getData());

        ((VkPayBridge) shadowOf(web).getJavascriptInterface("AndroidBridge")).VKWebAppOpenContacts("{}");
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        // String.valueOf turns a null last script into "null", so polling cannot throw before any
        // script has run.
        LocalApi.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("VKWebAppContactsClosed"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"error_description\":\"Cancelled\""));

        // a picked contact: the contacts permission is asked first; refused, the pick is closed, granted, it goes on
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5");
        ShadowContentResolver contacts = shadowOf(activity.getContentResolver());
        // Each lookup the bridge makes gets a cursor: the contact row with _ID 5, its phone number
        // and its given name.
        contacts.setCursor(contact, cursor(ContactsContract.Contacts._ID, "5"));
        contacts.setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, cursor(ContactsContract.CommonDataKinds.Phone.NUMBER, "79005550101"));
        contacts.setCursor(ContactsContract.Data.CONTENT_URI, cursor(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "Vera"));
        // The loop runs the denied case first and the granted case second, so the final script
        // checked below comes from the granted round.
        for (int grant : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            // Resetting the last script to "0" makes the assertion at the end of each round see
            // only that round's event.
            web.evaluateJavascript("0", null);
            ((VkPayBridge) shadowOf(web).getJavascriptInterface("AndroidBridge")).VKWebAppOpenContacts("{}");
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(contact));
            // A picked contact leads to a permission request, sent as an activity for result that
            // carries the platform's REQUEST_PERMISSIONS_NAMES extra.
            Intent ask = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Manifest.permission.READ_CONTACTS, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
            // The reply copies the request intent and adds a one-element results array holding
            // this round's grant value.
            shadow.receiveResult(ask, Activity.RESULT_OK, new Intent(ask).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant}));
            assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(grant == PackageManager.PERMISSION_DENIED ? "VKWebAppContactsClosed" : "VKWebAppContactsDone"));
        }
        // After the grant, the done event's data begins with the phone number and first name read
        // from the cursors.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"type\":\"VKWebAppContactsDone\",\"data\":{\"phone\":\"79005550101\",\"first_name\":\"Vera\""));

        // A pause and resume of the activity is what leads to the VKWebAppUpdateInfo event being
        // sent.
        controller.pause().resume();
        LocalApi.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("VKWebAppUpdateInfo"));
    }
}
