/*
 * Opens the events web app through EventsAppFragment.Builder with a ref set in its args, and
 * checks the URL loaded into its WebView. The URL must use the local server's authority and the
 * /events path, and carry the lang, ref and platform query parameters. webView searches the decor
 * view depth-first and returns the first WebView, or null if there is none.
 */
package com.vk.webapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.navigation.Navigator;
import com.vk.navigation.NavigatorKeys;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsAppFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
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
    public void eventsPageOpensOnTheWebAppHostWithLanguageAndRef() {
        Navigator nav = new EventsAppFragment.Builder("");
        // The ref is added to the navigator's args after construction, and the intent built next
        // carries it into the fragment.
        nav.args.putString(NavigatorKeys.REF, "menu");
        Activity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                nav.createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        // getLastLoadedUrl holds the URL the fragment passed to loadUrl during setup, so no wait
        // is needed.
        Uri loaded = Uri.parse(shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
        // getEncodedAuthority compares host and port together, so the page must load from the
        // local server itself.
        assertEquals(Uri.parse(server.url()).getEncodedAuthority(), loaded.getEncodedAuthority());
        assertEquals("/events", loaded.getPath());
        assertEquals("en", loaded.getQueryParameter("lang"));
        assertEquals("menu", loaded.getQueryParameter("ref"));
        assertEquals("android", loaded.getQueryParameter("platform"));
    }
}
