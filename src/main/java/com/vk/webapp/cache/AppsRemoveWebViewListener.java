/*
 * Tears down the WebView of an app entry that leaves the cache, and posts the teardown to the UI
 * thread because WebView calls must run there.
 */
package com.vk.webapp.cache;

import android.webkit.WebView;

import com.vk.webapp.utils.WebAppUtils;

public class AppsRemoveWebViewListener implements AppsCacheChangeListener {
    private final void destroyWebView(WebView webView, String jsInterfaceName) {
        WebAppUtils.runOnUiThread(new WebViewDestroyer(webView, jsInterfaceName));
    }

    @Override
    public void onEntryRemoved(int appId, AppsCache.CachedApp oldApp) {
        // An evicted or removed entry always loses its WebView, along with the JavaScript
        // interface registered under its name.
        this.destroyWebView(oldApp.getWebView(), oldApp.getJsInterfaceName());
    }

    @Override
    public void onEntryUpdated(int appId, AppsCache.CachedApp oldApp, AppsCache.CachedApp newApp) {
        // The old WebView is kept when the new entry reuses it.
        if(oldApp.getWebView() != newApp.getWebView()) {
            this.destroyWebView(oldApp.getWebView(), oldApp.getJsInterfaceName());
        }
    }
}
