/*
 * Checks the page URL the wishlist navigator produces. Each case opens the navigator's intent in a
 * wrapper activity and parses the URL its WebView loaded. The owner id and the has-wishes flag
 * appear as query parameters only when given, and a false flag is written as "0".
 */
package com.vk.webapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.navigation.Navigator;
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
public class WishlistFragmentTest {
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

    /**
     * Builds and sets up a fresh activity from the navigator's intent, then returns the last URL
     * its WebView loaded, parsed.
     */
    private static Uri open(Navigator nav) {
        Activity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                nav.createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        return Uri.parse(shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void wishlistPageGetsOwnerAndWishesOnlyWhenGiven() {
        Uri page = open(new WishlistFragment.WishlistNavigator(5, false));
        // The page comes from the app domain at /wishlist and always carries the light appearance
        // parameter.
        assertEquals(VkUiFragment.appDomain(), page.getEncodedAuthority());
        assertEquals("/wishlist", page.getPath());
        assertEquals("5", page.getQueryParameter("user_id"));
        assertEquals("0", page.getQueryParameter("has_wishes"));
        assertEquals("light", page.getQueryParameter("appearance"));

        // With both arguments null, neither user_id nor has_wishes may appear in the URL.
        Uri mine = open(new WishlistFragment.WishlistNavigator(null, null));
        assertNull(mine.getQueryParameter("user_id"));
        assertNull(mine.getQueryParameter("has_wishes"));
    }
}
