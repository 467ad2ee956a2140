/*
 * A Runnable that releases a WebView completely: it drops the named JavaScript interface, clears
 * the cache including disk files, detaches both clients and then destroys the view.
 */
package com.vk.webapp.cache;

import android.webkit.WebView;

final class WebViewDestroyer implements Runnable {
    final String jsInterfaceName;
    final WebView view;

    WebViewDestroyer(WebView view, String jsInterfaceName) {
        this.view = view;
        this.jsInterfaceName = jsInterfaceName;
    }

    @Override
    public final void run() {
        WebView webView = this.view;
        webView.removeJavascriptInterface(this.jsInterfaceName);
        webView.clearCache(true);
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.destroy();
    }
}
