/*
 * Checks that the report screen built from its builder loads the reports page under the web-app
 * base URL. The page must carry the reported item's type, id and owner, plus the session's access
 * token, as query parameters. Each test gets its own local API server, started in setUp and
 * stopped in tearDown.
 */
package com.vk.webapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.webapp.VkUiFragment;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the first WebView found depth-first in the view tree, or null.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void reportPageOfAPhotoOpensWithItsIds() {
        // The owner id is negative here and must reach the URL unchanged as "-10".
        ReportFragment.Builder builder = new ReportFragment.Builder().setType("photo").setItemId(42).setOwnerId(-10).setSource("photo");
        Activity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                builder.createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        String url = shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
        // The URL doubles as the assertion message, so a failure shows what was actually loaded.
        assertTrue(url, url.startsWith(VkUiFragment.getAppsBaseUrl()));
        Uri page = Uri.parse(url);
        assertEquals("reports", page.getQueryParameter("page"));
        assertEquals("photo", page.getQueryParameter("report_type"));
        assertEquals("42", page.getQueryParameter("item_id"));
        assertEquals("-10", page.getQueryParameter("owner_id"));
        // The token must be the current session's one, which in this setup is "token-1".
        assertEquals("token-1", page.getQueryParameter("access_token"));
    }
}
