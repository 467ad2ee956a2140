package com.vk.webapp.bridges

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dalsaza.lite.ViewUtils
import com.vk.webapp.commands.VkUiCommandsController
import com.vk.webapp.delegates.impl.VkUiFragmentDelegateImpl
import com.vk.webapp.fragments.VkPayFragment
import com.vk.webapp.internal.data.JsApiMethodType

/** Bridge of the VK Pay page: the web-app calls, plus picking a contact to pay to. */
class VkPayBridge private constructor(private val delegate: VkUiFragmentDelegateImpl, webView: WebView?) : UiFragmentAndroidBridge(delegate) {
    constructor(fragment: VkPayFragment, webView: WebView?) : this(VkUiFragmentDelegateImpl(fragment), webView)

    init {
        webView?.let { attach(it) }
    }

    /** Opens the contacts picker; the pick is answered by VkPayFragment (request 21). */
    @JavascriptInterface
    fun VKWebAppOpenContacts(data: String?) {
        if (isMethodBlocked(JsApiMethodType.OPEN_CONTACTS)) return
        ViewUtils.runOnUiThread(Runnable {
            delegate.getCommandsController().getCommand(VkUiCommandsController.Commands.OPEN_CONTACTS)?.execute(data)
        })
    }
}
