/*
 * Adds game methods callable from the page's JavaScript on top of VkUiConnectBridge. Most methods
 * check whether the method is blocked, validate the payload, then parse it and answer bad input
 * with the matching Failed event and INVALID_PARAMS. Valid requests go to the game delegate, some
 * on the UI thread. reset drops the fragment and swaps the delegate; setDelegate keeps this
 * class's typed delegate in step with the base class.
 */
package com.vk.webapp.bridges

import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import com.vk.webapp.delegates.VkHtmlGameFragmentDelegate
import com.vk.webapp.delegates.mock.VkHtmlGameFragmentDelegateMock
import com.vk.webapp.helpers.VkGamesErrors
import com.vk.webapp.internal.data.JsApiMethodType
import com.dalsaza.lite.ViewUtils
import com.dalsaza.lite.data.Games
import org.json.JSONObject

/**
 * Подключение к jsBridge для HTML-игр: обрабатывает игровые методы VKWebApp*
 */
class VkHtmlGameBridge: VkUiConnectBridge  {

    /**
     * Nullable so reset can release it; it is only read for a context.
     */
    private var fragment: Fragment? = null
    private var delegate: VkHtmlGameFragmentDelegate

    constructor(
        fragment: Fragment,
        delegate: VkHtmlGameFragmentDelegate
    ) : super(delegate) {
        this.fragment = fragment
        this.delegate = delegate
    }

    @JavascriptInterface
    fun VKWebAppGameInstalled(data: String?) {
        // Unlike the other methods, there is no blocked check here.
        if (!validateRequest(JsApiMethodType.GAME_INSTALLED, data, "")) return

        // The flag is set first; persisting via Games needs a fragment context, so after reset
        // only the flag changes.
        delegate.getApp().installed = true
        val context = fragment?.context
        if (context != null) {
            Games.addInstalledGame(context, delegate.getApp())
        }
    }

    @JavascriptInterface
    fun VKWebAppShowInviteBox(data: String?) {
        if (isMethodBlocked(JsApiMethodType.SHOW_INVITE_BOX)) return

        if (!validateRequest(JsApiMethodType.SHOW_INVITE_BOX, data, "VKWebAppShowInviteBoxFailed")) return

        // The payload is validated but never read; only the loader is hidden.
        ViewUtils.runOnUiThread(Runnable { delegate.hideLoader() })
    }

    @JavascriptInterface
    fun VKWebAppShowLeaderBoardBox(data: String?) {
        if (isMethodBlocked(JsApiMethodType.SHOW_LEADER_BOARD_BOX)) return

        if (!validateRequest(JsApiMethodType.SHOW_LEADER_BOARD_BOX, data, "VKWebAppShowLeaderBoardBoxFailed")) return

        try {
            val txt = JSONObject(data)
            // A missing or non-integer user_result throws into the catch and reports
            // INVALID_PARAMS.
            delegate.setGameHeight(txt.getInt("user_result"))
            return
        } catch (t: Throwable) {
            sendEvent(JsApiMethodType.SHOW_LEADER_BOARD_BOX, "VKWebAppShowLeaderBoardBoxFailed", VkGamesErrors.Client.INVALID_PARAMS.toJson())
        }
    }

    @JavascriptInterface
    fun VKWebAppShowOrderBox(data: String?) {
        if (isMethodBlocked(JsApiMethodType.SHOW_ORDER_BOX)) return

        if (!validateRequest(JsApiMethodType.SHOW_ORDER_BOX, data, "VKWebAppShowOrderBoxFailed")) return

        try {
            val txt = JSONObject(data)
            val itemType = txt.getString("type")
            val item = txt.optString("item")
            // Only type "item" is forwarded (the item as data, its type as type) and reports nothing
            // on success. Any other type reports FAIL, and a missing "type" reports INVALID_PARAMS.
            // A missing "item" becomes an empty string.
            if (itemType == "item") {
                delegate.postMessage(item, itemType)
            } else {
                sendEvent(JsApiMethodType.SHOW_ORDER_BOX, "VKWebAppShowOrderBoxFailed", VkGamesErrors.Client.FAIL.toJson())
            }
        } catch (t: Throwable) {
            sendEvent(JsApiMethodType.SHOW_ORDER_BOX, "VKWebAppShowOrderBoxFailed", VkGamesErrors.Client.INVALID_PARAMS.toJson())
        }
    }

    @JavascriptInterface
    fun VKWebAppShowRequestBox(data: String?) {
        if (isMethodBlocked(JsApiMethodType.SHOW_REQUEST_BOX)) return

        if (!validateRequest(JsApiMethodType.SHOW_REQUEST_BOX, data, "VKWebAppShowRequestBoxFailed")) return

        try {
            val txt = JSONObject(data)
            val uid = txt.getInt("uid")
            val message = txt.getString("message")
            val requestKey = txt.getString("requestKey")
            // All three fields must parse before anything is posted; for example
            // {"uid":5,"message":"hi"} lacks requestKey, so getString throws and INVALID_PARAMS is
            // sent.
            ViewUtils.runOnUiThread(Runnable { delegate.sendEvent(uid, message, requestKey) })
            return
        } catch (t: Throwable) {
            sendEvent(JsApiMethodType.SHOW_REQUEST_BOX, "VKWebAppShowRequestBoxFailed", VkGamesErrors.Client.INVALID_PARAMS.toJson())
        }
    }

    override fun reset() {
        super.reset()
        this.fragment = null
        // Drops the fragment and the real delegate, so later game installs only set the flag on
        // the replacement's app.
        this.delegate = VkHtmlGameFragmentDelegateMock()
    }

    fun setDelegate(delegate: VkHtmlGameFragmentDelegate) {
        super.setDelegate(delegate)
        // This class keeps its own typed reference, so both must be set or game methods keep
        // calling the old delegate.
        this.delegate = delegate
    }

}
