/*
 * When posted and run, animates the web view from its current alpha to fully opaque over 150
 * milliseconds at a constant rate.
 */
package com.vk.webapp

import android.view.animation.LinearInterpolator
import android.webkit.WebView

internal class FadeInRunnable(private val webView: WebView) : Runnable {
    override fun run() {
        webView.animate()
            .alpha(1f)
            .setDuration(150)
            .setInterpolator(LinearInterpolator())
            .start()
    }
}
