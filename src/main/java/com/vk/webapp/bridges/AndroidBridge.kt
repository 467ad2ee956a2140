package com.vk.webapp.bridges

import android.content.Context
import android.webkit.WebView
import com.dalsaza.lite.ViewUtils
import com.vk.webapp.VkUiFragment
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.BackgroundWork
import com.vk.webapp.internal.data.JsApiMethodType
import org.json.JSONObject

/**
 * The JS interface of a web-app page ("AndroidBridge" in the page): checks each call and sends
 * events back as window "VKWebAppEvent" events whose detail is {type, data}.
 */
abstract class AndroidBridge {
    private var webView: WebView? = null

    /** Installs this bridge into the page of [webView]. */
    fun attach(webView: WebView) {
        if (this.webView === webView) return
        this.webView = webView
        webView.addJavascriptInterface(this, JS_NAME)
    }

    /** Detaches the bridge from its page; later calls are answered by no one. */
    open fun resetDelegate() {
        webView = null
    }

    open fun getWebView(): WebView? = webView

    open fun getContext(): Context? = webView?.context

    /** True while the page is not in front (its screen paused or gone). */
    protected open fun isInBackground(): Boolean = webView == null

    /** A method that may not run in the background is blocked while the page is there. */
    open fun isMethodBlocked(type: JsApiMethodType): Boolean =
        BackgroundWorkOrdinalMap.`$EnumSwitchMapping$0`[type.backgroundMode.ordinal] == 3 && isInBackground()

    /**
     * False (after sending [failEvent], when named) for a call without params or, when
     * [checkState] is set, for a method that is blocked now.
     */
    @JvmOverloads
    open fun validateRequest(type: JsApiMethodType, data: String?, failEvent: String, checkState: Boolean = false): Boolean {
        val error = when {
            checkState && isMethodBlocked(type) -> VkAppsErrors.Client.USER_DENIED
            data == null -> VkAppsErrors.Client.MISSING_PARAMS
            else -> return true
        }
        if (failEvent.isNotEmpty()) sendEvent(type, failEvent, error.toJson())
        return false
    }

    /** A method that asks the user may only do so with the page in front. */
    open fun checkAccess(type: JsApiMethodType, failEvent: String): Boolean {
        if (type.backgroundMode == BackgroundWork.ALLOWED || !isInBackground()) return true
        sendEvent(type, failEvent, VkAppsErrors.Client.USER_DENIED.toJson())
        return false
    }

    fun sendEvent(type: JsApiMethodType, name: String, data: JSONObject) = sendPreparedEvent(type, VkUiFragment.createEvent(name, data))

    fun sendEvent(name: String, data: JSONObject) = sendEvent(VkUiFragment.createEvent(name, data))

    fun sendPreparedEvent(type: JsApiMethodType, event: JSONObject) = sendEvent(event)

    /** Sends an event ({type, data}) to the page. */
    fun sendEvent(event: JSONObject) {
        val wv = webView ?: return
        ViewUtils.runOnUiThread(Runnable {
            wv.evaluateJavascript("window.dispatchEvent(new CustomEvent('VKWebAppEvent', {detail: $event}))", null)
        })
    }

    companion object {
        const val JS_NAME = "AndroidBridge"
    }
}
