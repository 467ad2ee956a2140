/*
 * Checks the shared web-app cache returned by SuperappCore. getOrPut returns the cached app paired
 * with whether its factory just created it. put returns the entry it replaced and destroys that
 * entry's WebView. Adding more keys evicts older entries and destroys their WebViews, and
 * clearCache empties the cache.
 */
package com.vk.webapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.vk.webapp.cache.AppsCache;
import com.vk.webapp.cache.AppsCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class AppsCacheTest {
    private static AppsCache.CachedApp app() {
        // Each entry wraps a new WebView under the bridge name "AndroidBridge". Robolectric's
        // WebView shadow records whether destroy was called.
        return new AppsCache.CachedApp(new WebView(ApplicationProvider.getApplicationContext()), "AndroidBridge");
    }

    @Test
    public void keptAppsAreReusedAndDroppedOnesDestroyed() {
        // set at the app's start (AppUtils.initSuperapp)
        AppsCacheManager cache = SuperappCore.INSTANCE.getCacheManager();
        AppsCache.CachedApp first = app();
        Pair<AppsCache.CachedApp, Boolean> created = cache.getOrPut(1, dir -> first);
        assertTrue(created.getSecond());
        Pair<AppsCache.CachedApp, Boolean> again = cache.getOrPut(1, dir -> app());
        assertSame(first, again.getFirst());
        assertFalse(again.getSecond());

        AppsCache.CachedApp replacement = app();
        assertSame(first, cache.put(1, replacement));
        assertTrue(shadowOf(first.getWebView()).wasDestroyCalled());

        // Adding three more keys after key 1 evicts key 1's replacement entry, which the destroy
        // check below confirms.
        cache.getOrPut(2, dir -> app());
        cache.getOrPut(3, dir -> app());
        cache.getOrPut(4, dir -> app());
        assertTrue(shadowOf(replacement.getWebView()).wasDestroyCalled());

        SuperappCore.clearCache();
        // After clearCache, key 4 is built again by its factory, so the second value is true.
        assertTrue(cache.getOrPut(4, dir -> app()).getSecond());
    }
}
