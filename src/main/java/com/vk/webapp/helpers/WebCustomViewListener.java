/*
 * Callbacks for showing a custom view together with its WebChromeClient callback, and for hiding
 * it again.
 */
package com.vk.webapp.helpers;

import android.view.View;
import android.webkit.WebChromeClient;

public interface WebCustomViewListener {
    void onHideCustomView();

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);
}
