package com.vk.webapp.cache;

import android.webkit.WebView;

/** Web apps kept alive by app id, each with its WebView and the name its JS bridge is installed under. */
public interface AppsCache {
    CachedApp put(int appId, CachedApp app);

    CachedApp remove(int appId);

    final class CachedApp {
        private final WebView webView;
        private final String jsInterfaceName;

        public CachedApp(WebView webView, String jsInterfaceName) {
            this.webView = webView;
            this.jsInterfaceName = jsInterfaceName;
        }

        public WebView getWebView() {
            return webView;
        }

        public String getJsInterfaceName() {
            return jsInterfaceName;
        }
    }
}
