/*
 * Receives JavaScript calls from a web app page shown in a fragment and turns each call into UI
 * actions, authentication, network requests or screen results, answering the page through
 * sendEvent. Most entry points check the request with validateRequest, parse the JSON argument,
 * then hand the work to the current delegate. JavascriptInterface methods are not called on the
 * main thread, so UI work is posted through WebView.post or ViewUtils.runOnUiThread. Rx
 * subscriptions are tied to the fragment's disposables, or to the activity when there is no
 * fragment. The delegate can be replaced at any time, and posted lambdas read the field when they
 * run rather than when they were posted.
 */
package com.vk.webapp.bridges

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.vk.api.stories.StoriesSubscribeUserToApp
import com.vk.auth.AuthHelper
import com.vk.auth.AuthIntentHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.AuthLibBridge
import com.vk.bridges.AuthBridge
import com.vk.common.links.LinkProcessor
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.core.extensions.wrapProgress
import com.vk.core.util.AppContextHolder
import com.vk.core.util.Either
import com.vk.core.util.ToastUtils
import com.vk.core.util.findActivity
import com.vk.dto.stories.model.AppSubscribeStoryApp
import com.vk.core.extensions.bindTo
import com.vk.im.ui.bridges.ImUiBridge
import com.vk.navigation.ActivityLaunchers
import com.vk.stories.clickable.StoryClickableController
import com.vk.stories.clickable.box.StoryBoxPrepare
import com.vk.webapp.VkUiFragment
import com.vk.webapp.commands.VkUiCommandsController
import com.vk.webapp.delegate.VkUiFragmentDelegate
import com.vk.webapp.delegates.mock.VkUiFragmentDelegateMock
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import com.vk.webapp.models.statusbar.StatusNavBarConfig
import com.vk.webapp.ui.statusbar.StatusNavBarController
import com.dalsaza.lite.ViewUtils
import com.dalsaza.lite.general.fragments.WebViewFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONException
import org.json.JSONObject

/**
 * Bridge for [com.vk.webapp.VkUiFragment]
 */
open class UiFragmentAndroidBridge(private var delegate: VkUiFragmentDelegate) : AndroidBridge() {
    /**
     * Every later call goes to the new delegate, including work that was posted earlier but has
     * not run yet, because the posted lambdas read this field when they execute.
     */
    fun setDelegate(delegate: VkUiFragmentDelegate) {
        this.delegate = delegate
    }

    override fun resetDelegate() {
        // After a reset, incoming page calls reach a mock delegate instead of the previous one.
        delegate = VkUiFragmentDelegateMock()
    }

    /**
     * Any failure while getting the fragment or reading its state counts as being in the
     * background, so a released delegate reports true instead of throwing.
     */
    override fun isInBackground(): Boolean = try {
        !delegate.getFragment().isResumed
    } catch (released: Throwable) {
        true
    }

    /** A screen's result for the page goes to the commands; each answers its own request code. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val commands = delegate.getCommandsController()?.getCommands() ?: return
        // Each command receives every result and decides for itself whether the request code is
        // its own. With no controller or no commands, the result is dropped.
        for (i in 0 until commands.size()) commands.valueAt(i).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Ignoring any exception
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        /**
         * Every error is dropped, so a failed exchange-token login sends no event to the page.
         */
        override fun accept(t: Throwable) = ignore(t)
        fun ignore(t: Throwable) {
        }
    }

    /**
     * Consumes login result
     */
    private class AuthResultConsumer(private val fragment: VkUiFragment) : Consumer<AuthResult> {
        override fun accept(authResult: AuthResult) {
            // The result is put into a new intent, and the fragment finishes on the UI thread
            // because the subscription sets no observeOn and may deliver off the main thread.
            val resultIntent = AuthIntentHelper.withAuthResult(Intent(), authResult)
            ViewUtils.runOnUiThread(Runnable {
                fragment.finishWithResult(Activity.RESULT_OK, resultIntent)
            })
        }
    }

    @JavascriptInterface
    fun VKWebAppAlert(data: String) {
        if (!validateRequest(JsApiMethodType.APP_ALERT, data, "")) return
        val wv = getWebView() ?: return

        // The JSON is parsed on the WebView's thread. A style other than "alert" or "actionSheet",
        // or no style at all, does nothing.
        wv.post {
            val json = JSONObject(data)
            when (json.optString("style")) {
                "alert" -> delegate.showAlert(json)
                "actionSheet" -> delegate.showActionSheet(json)
            }
        }
    }

    @JavascriptInterface
    fun VKWebAppAuthByExchangeToken(data: String) {
        if (!validateRequest(JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN, data, "")) return
        // An already authorized user gets no login and no event.
        if (AuthBridge.get().isAuthorized()) return
        // If the fragment can't be obtained, nothing happens, because the result consumer needs
        // the fragment to finish.
        val fragment = try {
            delegate.getFragment()
        } catch (ignore: Throwable) {
            null
        } ?: return
        val json = JSONObject(data)
        val token = json.optString("exchange_token")
        // A missing or blank exchange_token stops here, with no reply to the page.
        if (token.isNullOrBlank()) return

        val disposable: Disposable = AuthHelper.auth(AppContextHolder.context, AuthLibBridge.getAuthModel(), token, 0, AuthLibBridge.getAuthSettings())
            .subscribe(AuthResultConsumer(fragment), IgnoreErrorConsumer)
        // The subscription is added to the fragment's disposables, so the login request is
        // disposed together with the fragment.
        disposable.addTo(fragment.getDisposables())
    }

    /**
     * Executes method from [params]
     */
    @JavascriptInterface
    open fun VKWebAppCallAPIMethod(params: String) {
        try {
            val json = JSONObject(params)
            // The request_id is echoed in the missing-params error so the page can match the reply
            // to its call.
            val requestId = json.optString("request_id")
            if (!json.has("method")) {
                sendEvent("VKWebAppCallAPIMethodFailed", VkAppsErrors.Client.MISSING_PARAMS.toJson(requestId))
                return
            }
            val apiMethod = json.optString("method")
            val apiParams = delegate.getApiParams(json)
            delegate.callApiMethod(apiMethod, apiParams, requestId)
        } catch (e: JSONException) {
            // This error carries no request id, even when one was present before the failure.
            sendEvent("VKWebAppCallAPIMethodFailed", VkAppsErrors.Client.INVALID_PARAMS.toJson())
        }
    }

    @JavascriptInterface
    open fun VKWebAppClose(data: String) {
        // Repeated close calls while a close is already in progress are ignored and get no reply.
        if (delegate.isClosing()) {
            return
        }
        if (!validateRequest(JsApiMethodType.CLOSE_APP, data, "VKWebAppCloseFailed")) return
        try {
            val json = JSONObject(data)
            val toast = json.optString("text")
            if (!toast.isNullOrEmpty()) {
                ToastUtils.showToast(toast)
            }

            ViewUtils.runOnUiThread(Runnable {
                val fragment = delegate.getFragment()
                // Only the exact status "success" gives RESULT_OK. Any other or missing status
                // cancels.
                val statusCode = when (json.optString("status")) {
                    "success" -> Activity.RESULT_OK
                    else -> Activity.RESULT_CANCELED
                }
                fragment.finishWithResult(statusCode)
            })
        } catch (t: JSONException) {
            sendEvent(JsApiMethodType.CLOSE_APP, "VKWebAppCloseFailed", VkAppsErrors.Client.INVALID_PARAMS.toJson())
        }
    }

    /**
     * Вызывается приложением для разлогинивания пользователя.
     */
    @JavascriptInterface
    fun VKWebAppForceLogout(data: String?) {
        if (!validateRequest(JsApiMethodType.FORCE_LOGOUT, data, "")) return
        // When data is null, the login/password screen flag is false.
        val showLoginPasswordScreen: Boolean = if (data != null) JSONObject(data).optBoolean("show_login_password_screen") else false
        val intent = AuthIntentHelper.withForceLogout(Intent(), showLoginPasswordScreen)
        // The logout callback runs only for an authorized user, but the delegate closes with
        // RESULT_CANCELED and the force-logout intent in either case.
        if (AuthBridge.get().isAuthorized()) delegate.onLogout(intent.extras)
        delegate.closeWithResult(Activity.RESULT_CANCELED, intent)
    }

    /**
     * Called from JS app to make friends search.
     */
    @JavascriptInterface
    open fun VKWebAppFriendsSearch(data: String?) {
        // A blocked method returns silently before validation, so the page gets no failure event.
        if (isMethodBlocked(JsApiMethodType.FRIENDS_SEARCH)) return
        if (!validateRequest(JsApiMethodType.FRIENDS_SEARCH, data, "VKWebAppFriendsSearchFailed")) return
        // A null controller or a missing command makes the call a no-op.
        delegate.getCommandsController()?.getCommand(VkUiCommandsController.Commands.FRIENDS_SEARCH)?.execute(data)
    }

    @JavascriptInterface
    fun VKWebAppInit(data: String) {
        if (!validateRequest(JsApiMethodType.APP_INIT, data, "VKWebAppInitFailed")) return
        val wv = getWebView() ?: return

        wv.post {
            // Closing is checked again when the post runs, because a close may begin between the
            // JS call and this point.
            if (!delegate.isClosing()) {
                delegate.onAppInit()
                delegate.showContent()
                // The init result is sent only after onAppInit and showContent have run.
                sendEvent(JsApiMethodType.APP_INIT, "VKWebAppInitResult", JSONObject().put("result", true))
            }
        }
    }

    @JavascriptInterface
    fun VKWebAppOpenP2P(data: String) {
        if (!validateRequest(JsApiMethodType.OPEN_P2P, data, "VKWebAppOpenP2PFailed")) return
        // A missing url key or invalid JSON gives a null uri, which falls into the failure branch
        // below.
        val uri = try {
            Uri.parse(JSONObject(data).getString("url"))
        } catch (e: JSONException) {
            null
        }
        // The opened page gets this bridge too, so only web pages of the API's and the web apps' hosts open.
        if (uri == null || !LinkProcessor.canProcess(uri) || !LinkProcessor.getAllowedHosts().matches(uri.host?.lowercase() ?: "")) {
            sendEvent(JsApiMethodType.OPEN_P2P, "VKWebAppOpenP2PFailed", VkAppsErrors.Client.INVALID_PARAMS.toJson())
            return
        }
        // The page opens without its menu and title, using the bridge's current context.
        val webView = WebViewFragment.Builder(uri.toString())
        webView.hideMenu()
        webView.hideTitle()
        webView.go(getContext())
    }

    /**
     * Called from JS application to set view settings.
     */
    @JavascriptInterface
    open fun VKWebAppSetViewSettings(data: String) {
        // The extra validation flag is true only while the fragment is not resumed.
        val isValidState = !delegate.getFragment().isResumed
        if (!validateRequest(JsApiMethodType.SET_VIEW_SETTINGS, data, "VKWebAppSetViewSettingsFailed", isValidState)) return

        val statusBarStyle: String
        var actionBarColor: String
        var navigationBarColor: String
        try {
            val json = JSONObject(data)
            // Either key is enough to continue. A request with only navigation_bar_color fails.
            if (json.has("status_bar_style") || json.has("action_bar_color")) {
                statusBarStyle = json.optString("status_bar_style")
                actionBarColor = json.optString("action_bar_color")
                navigationBarColor = json.optString("navigation_bar_color")
            } else {
                sendEvent(JsApiMethodType.SET_VIEW_SETTINGS, "VKWebAppSetViewSettingsFailed", VkAppsErrors.Client.INVALID_PARAMS.toJson())
                return
            }
        } catch (e: JSONException) {
            sendEvent(JsApiMethodType.SET_VIEW_SETTINGS, "VKWebAppSetViewSettingsFailed", VkAppsErrors.Client.INVALID_PARAMS.toJson())
            return
        }

        // The style must be exactly "light" or "dark", even when only action_bar_color is given.
        // For example, {"action_bar_color":"#fff"} fails here because the style reads as empty.
        if (statusBarStyle != "light" && statusBarStyle != "dark") {
            sendEvent(JsApiMethodType.SET_VIEW_SETTINGS, "VKWebAppSetViewSettingsFailed", VkAppsErrors.Client.INVALID_PARAMS.toJson())
            return
        }

        // Without an action bar color, only the style is applied, and any navigation_bar_color is
        // ignored.
        if (actionBarColor.isEmpty()) {
            setStatusBarStyle(statusBarStyle)
            return
        }
        val actionBarColorInt: Int?
        if (actionBarColor != "none") {
            try {
                // normalizeColor needs a non-empty string, which the isEmpty check above
                // guarantees. For example, "#fff" becomes "#FFFFFF" before parseColor. A string
                // that parseColor rejects throws IllegalArgumentException and becomes an
                // invalid-params event.
                actionBarColorInt = Color.parseColor(normalizeColor(actionBarColor))
            } catch (e: IllegalArgumentException) {
                sendEvent(JsApiMethodType.SET_VIEW_SETTINGS, "VKWebAppSetViewSettingsFailed", VkAppsErrors.Client.INVALID_PARAMS.toJson())
                return
            }
        } else {
            actionBarColorInt = null
        }
        if (navigationBarColor.isEmpty()) {
            applyViewSettings(statusBarStyle, actionBarColorInt)
            return
        }
        val navigationBarColorInt: Int?
        try {
            // Unlike the action bar color, this value has no "none" case, so it always goes
            // through parseColor.
            navigationBarColorInt = Color.parseColor(normalizeColor(navigationBarColor))
        } catch (e: IllegalArgumentException) {
            sendEvent(JsApiMethodType.SET_VIEW_SETTINGS, "VKWebAppSetViewSettingsFailed", VkAppsErrors.Client.INVALID_PARAMS.toJson())
            return
        }
        applyViewSettings(statusBarStyle, actionBarColorInt, navigationBarColorInt)
    }

    /**
     * Called from JS to share something.
     */
    @JavascriptInterface
    open fun VKWebAppShare(data: String?) {
        if (isMethodBlocked(JsApiMethodType.SHARE)) return
        if (!validateRequest(JsApiMethodType.SHARE, data, "VKWebAppShareFailed")) return

        try {
            val json = JSONObject(data)
            val link = json.optString("link")
            // If the link is blank or missing, the app's own URL is shared instead.
            ViewUtils.runOnUiThread(Runnable {
                if (link.isNullOrBlank()) {
                    delegate.share(delegate.getAppUrl())
                } else {
                    delegate.share(link)
                }
            })
        } catch (t: JSONException) {
            sendEvent(JsApiMethodType.SHARE, "VKWebAppShareFailed", VkAppsErrors.Client.INVALID_PARAMS.toJson())
        }
    }

    @JavascriptInterface
    open fun VKWebAppShowStoryBox(data: String) {
        // When clickable stories are disabled, the call returns with no event.
        if (!StoryClickableController.isEnabled()) {
            return
        }
        if (isMethodBlocked(JsApiMethodType.SHOW_STORY_BOX)) return
        if (!validateRequest(JsApiMethodType.SHOW_STORY_BOX, data, "VKWebAppShowStoryBoxFailed")) return
        // One handler covers both parse failures and stream errors. sendError maps a JSONException
        // to INVALID_PARAMS and anything else to UNKNOWN_ERROR.
        val onError: (Throwable) -> Unit = {
            sendError(it, JsApiMethodType.SHOW_STORY_BOX, "VKWebAppShowStoryBoxFailed")
        }
        try {
            val context = getContext() ?: return
            val json = JSONObject(data)
            val requestId = json.optString("request_id")
            // Preparation runs on the io scheduler with a progress indicator, and the result
            // arrives on the main thread. The copy stamps the app id and the page's request_id
            // before the story box opens from the fragment.
            val disposable = StoryBoxPrepare.prepare(Either.Left(json))
                    .wrapProgress(context)
                    .subscribeOn(VkExecutors.ioScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        val prepared = it.copy(appId = delegate.getAppId(), requestId = requestId)
                        ImUiBridge.instance().getStoriesBridge().openStoryBox(ActivityLaunchers.from(delegate.getFragment()), prepared, delegate.getRef())
                    }, ShowStoryBoxErrorConsumer(onError))
            attachDisposable(context, disposable)
        } catch (error: JSONException) {
            onError(error)
        }
    }

    @JavascriptInterface
    open fun VKWebAppSubscribeStoryApp(data: String) {
        // This method passes true as the fourth argument to validateRequest, where the
        // view-settings call passes its computed flag.
        if (!validateRequest(JsApiMethodType.SEND_STORY_APP_SUBSCRIBE_STORY_APP, data, "VKWebAppSubscribeStoryAppFailed", true)) return
        val context = getContext() ?: return
        val onError: (Throwable) -> Unit = {
            sendError(it, JsApiMethodType.SEND_STORY_APP_SUBSCRIBE_STORY_APP, "VKWebAppSubscribeStoryAppFailed")
        }
        try {
            val json = JSONObject(data)
            val app = AppSubscribeStoryApp.parse(json)
            // On success, the page receives result true together with the access key returned by
            // the request.
            val disposable = StoriesSubscribeUserToApp(app).toObservable()
                .wrapProgress(context)
                .subscribe(Consumer {
                    sendEvent(JsApiMethodType.SEND_STORY_APP_SUBSCRIBE_STORY_APP, "VKWebAppSubscribeStoryAppResult", JSONObject()
                        .put("result", true)
                        .put("access_key", it.getAccessKey()))
                }, SubscribeStoryAppErrorConsumer(onError))
            attachDisposable(context, disposable)
        } catch (error: JSONException) {
            onError(error)
        }
    }

    /**
     * Expands short color forms (#rgb, #rgba, rgb, rgba) to the full form and upper-cases the result
     */
    private fun normalizeColor(oldColor: String): String {
        // The first character is read without a check, so callers must pass a non-empty string.
        // For example, "#abc" (length 4) and "abc" (length 3) both need doubling, while "#aabbcc"
        // (length 7) is only upper-cased.
        val needDouble = (oldColor[0] == '#' && (oldColor.length == 4 || oldColor.length == 5)) || (oldColor[0] != '#' && (oldColor.length == 3 || oldColor.length == 4))
        return when (needDouble) {
            true -> buildString {
                append('#')
                // Only a leading '#' is skipped, and every other character is written twice. For
                // example, "abcd" becomes "#AABBCCDD".
                oldColor.forEachIndexed { index, char ->
                    if (index > 0 || char != '#') {
                        append(char)
                        append(char)
                    }
                }
            }.uppercase()
            false -> oldColor.uppercase()
        }
    }

    private fun sendError(t: Throwable, type: JsApiMethodType, eventId: String) {
        // The exception message is passed along as the error message in both cases.
        val error = when (t) {
            is JSONException -> VkAppsErrors.Client.INVALID_PARAMS.toJson(errorMessage = t.message)
            else -> VkAppsErrors.Client.UNKNOWN_ERROR.toJson(errorMessage = t.message)
        }
        sendEvent(type, eventId, error)
    }

    private fun attachDisposable(context: Context, disposable: Disposable) {
        // The fragment's disposables are preferred. If the fragment lookup throws, the disposable
        // is bound to the context's FragmentActivity. If the context has neither, nothing holds
        // the disposable.
        val fragmentActivity = context.findActivity()
        val fragment = try {
            delegate.getFragment()
        } catch (ignore: Throwable) {
            null
        }
        if (fragment != null) {
            disposable.addTo(fragment.getDisposables())
        } else if (fragmentActivity is FragmentActivity) {
            disposable.bindTo(fragmentActivity)
        }
    }

    private fun applyViewSettings(statusBarStyle: String, statusBarColor: Int?, navigationBarColor: Int? = null) {
        // The status and navigation bar controller is read here, when the work is scheduled, not
        // when the runnable later runs.
        ViewUtils.runOnUiThread(SetViewSettingsRunnable(delegate.getStatusNavBarController(), this, statusBarColor, statusBarStyle, navigationBarColor))
    }

    private fun setStatusBarStyle(statusBarStyle: String) {
        ViewUtils.runOnUiThread(SetStatusBarStyleRunnable(delegate.getStatusNavBarController(), this, statusBarStyle))
    }

    /**
     * Applies the status bar style and reports the result to the app
     */
    private class SetStatusBarStyleRunnable(
        private val controller: StatusNavBarController,
        private val bridge: UiFragmentAndroidBridge,
        private val style: String
    ) : Runnable {
        override fun run() {
            // The success event is sent only after the style has been applied on the UI thread.
            controller.setStatusBarStyle(style)
            bridge.sendEvent(JsApiMethodType.SET_VIEW_SETTINGS, "VKWebAppSetViewSettingsResult",
                JSONObject().put("result", true))
        }
    }

    /**
     * Applies the status and navigation bar settings and reports the result to the app
     */
    private class SetViewSettingsRunnable(
        private val controller: StatusNavBarController,
        private val bridge: UiFragmentAndroidBridge,
        private val statusBarColor: Int?,
        private val style: String?,
        private val navigationBarColor: Int?
    ) : Runnable {
        override fun run() {
            // A null status bar color (from "none") or a null navigation color is passed to the
            // config as null.
            controller.applyConfig(StatusNavBarConfig(statusBarColor, style, navigationBarColor))
            bridge.sendEvent(JsApiMethodType.SET_VIEW_SETTINGS, "VKWebAppSetViewSettingsResult",
                JSONObject().put("result", true))
        }
    }

    /**
     * Adapts the error lambda to an Rx Consumer so it can be used in subscribe.
     */
    private class ShowStoryBoxErrorConsumer(private val handler: (Throwable) -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) = handler(t)
    }


    /**
     * Same adapter as above, used for the story-app subscription stream.
     */
    private class SubscribeStoryAppErrorConsumer(private val handler: (Throwable) -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) = handler(t)
    }
}
