package com.vk.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VkPayFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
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

    @Test
    public void payPageOpensOnTheConfiguredAddressAndPicksContacts() throws Exception {
        ActivityController<FragmentWrapperActivity> controller = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new VkPayFragment.PayNavigator("vkpay?action=pay-to-user").createIntent(ApplicationProvider.getApplicationContext())).setup();
        FragmentActivity activity = controller.get();
        WebView web = webView(activity.getWindow().getDecorView());
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals(Uri.parse(server.url()).getEncodedAuthority(), loaded.getEncodedAuthority());
        assertEquals("/vkpay", loaded.getPath());
        assertEquals("pay-to-user", loaded.getQueryParameter("action"));
        assertEquals("en", loaded.getQueryParameter("lang"));
        assertEquals(0xFFFFFFFF, activity.getWindow().getStatusBarColor());
        assertEquals(1, activity.getRequestedOrientation());

        VkUiFragment fragment = (VkUiFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ShadowActivity shadow = shadowOf(activity);
        assertFalse(fragment.handleUrl("http://pay." + Uri.parse(server.url()).getHost() + "/card"));
        assertTrue(fragment.handleUrl("https://shop.example/item"));
        assertEquals(Uri.parse("https://shop.example/item"), shadow.getNextStartedActivity().getData());

        ((VkPayBridge) shadowOf(web).getJavascriptInterface("AndroidBridge")).VKWebAppOpenContacts("{}");
        Intent pick = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        LocalApi.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("VKWebAppContactsClosed"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"error_description\":\"Cancelled\""));

        controller.pause().resume();
        LocalApi.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("VKWebAppUpdateInfo"));
    }
}
