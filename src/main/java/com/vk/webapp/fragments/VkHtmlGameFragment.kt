/*
 * Hosts an HTML game in a web view and answers the game's JS bridge calls for friend invites,
 * requests to a single user, leaderboards and purchases. The bridge is built with a mock delegate,
 * and the init block then hands it the fragment's real game delegate through attachDelegate. Each
 * bridge entry point starts UI or network work and reports back to the page with
 * gameBridge.sendEvent, as a Result event with success true or a Failed event carrying a
 * VkGamesErrors code. The layout depends on the app's displayType and screenOrientation, and
 * subscriptions go into the base class's disposables.
 */
package com.vk.webapp.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import android.app.AlertDialog

import base.core.util.dialogs.VKProgressDialog

import com.vk.api.apps.AppGetWithUser
import com.vk.api.apps.AppsGetGameLeaderboard
import com.vk.api.apps.AppsSendRequest
import com.vk.api.orders.OrdersBuyItem
import com.vk.bridges.AuthBridge
import com.vk.common.links.LinkProcessor
import com.vk.core.dialogs.alert.VkAlertDialog
import com.vk.core.extensions.wrapProgress
import com.vk.core.ui.themes.NavigationBarStyle
import com.vk.core.ui.themes.VKThemeHelper
import com.vk.core.util.AndroidBug5497Workaround
import com.vk.core.util.Screen
import com.vk.core.util.getColorCompat
import com.vk.dto.common.Order
import com.vk.dto.common.data.ApiApplication
import com.vk.dto.user.UserProfile
import com.vk.extensions.findView
import com.vk.extensions.hide
import com.vk.imageloader.view.VKImageView
import com.vk.navigation.traits.FragmentWithoutLeftMenu
import com.vk.navigation.traits.FragmentWithoutStatusBar
import com.vk.webapp.VkUiConnectFragment
import com.vk.webapp.VkUiFragment
import com.vk.webapp.bridges.VkHtmlGameBridge
import com.vk.webapp.delegates.VkHtmlGameFragmentDelegate
import com.vk.webapp.delegates.VkUiConnectFragmentDelegate
import com.vk.webapp.delegates.impl.VkHtmlGameFragmentDelegateImpl
import com.vk.webapp.delegates.mock.VkHtmlGameFragmentDelegateMock
import com.vk.webapp.helpers.VkGamesErrors
import com.vk.webapp.internal.data.JsApiMethodType
import com.vk.webapp.loaders.ILoader
import com.vk.webapp.loaders.VkGamesLoader
import com.dalsaza.lite.R
import com.dalsaza.lite.ViewUtils
import com.dalsaza.lite.data.Friends
import com.dalsaza.lite.fragments.games.SendRequestToGameFragment
import com.dalsaza.lite.general.fragments.LeaderboardFragment

import io.reactivex.functions.Consumer

import org.json.JSONObject

import java.util.ArrayList

/**
 * Фрагмент для открытия игр.
 */
class VkHtmlGameFragment : VkUiConnectFragment(), FragmentWithoutStatusBar,
        FragmentWithoutLeftMenu {

    companion object {
        /**
         * Maps the app's screenOrientation to a layout mode: 1 gives 0, 2 gives 1, and any other
         * value gives -1. Only mode 0 changes the layout ID and layout params below.
         */
        private fun mapMode(mode: Int): Int {
            return when (mode) {
                1 -> 0
                2 -> 1
                else -> -1
            }
        }
    }

    /**
     * Held in a field so getWebChromeClient returns the same instance on every call.
     */
    private val webChromeClient: VkUiFragment.VkWebChromeClient = ProgressChromeClient()

    /**
     * Narrows the base delegate to the game delegate type. The cast throws ClassCastException if
     * the base holds any other delegate type.
     */
    override val delegate = super.delegate as VkHtmlGameFragmentDelegate
    private var workaround: AndroidBug5497Workaround? = null

    private val gameBridge: VkHtmlGameBridge
        get() = super.bridge as VkHtmlGameBridge

    /**
     * Runs after the delegate property above is initialised, because Kotlin runs initialisers in
     * declaration order. attachDelegate therefore receives the narrowed delegate and also passes
     * it to the game bridge.
     */
    init {
        attachDelegate(delegate)
    }

    override fun createBridge(): VkHtmlGameBridge {
        // The mock is only a placeholder until attachDelegate calls setDelegate on the bridge with
        // the real delegate.
        return VkHtmlGameBridge(this, VkHtmlGameFragmentDelegateMock())
    }

    override fun attachDelegate(delegate: VkUiConnectFragmentDelegate) {
        super.attachDelegate(delegate)
        // Replaces the bridge's mock delegate, so JS calls from the game reach the fragment's own
        // delegate.
        gameBridge.setDelegate(delegate as VkHtmlGameFragmentDelegate)
    }

    override fun createDelegate(): VkHtmlGameFragmentDelegate {
        return VkHtmlGameFragmentDelegateImpl(this)
    }

    override fun getWebChromeClient(): VkUiFragment.VkWebChromeClient = webChromeClient

    override fun createLoader(context: Context): ILoader {
        return VkGamesLoader(context)
    }

    override fun configureWebView(webView: WebView, showBgOffline: Boolean) {
        super.configureWebView(webView, showBgOffline)

        // Overview mode and a wide viewport make the page lay out at its viewport width and fit
        // the screen. Zoom is turned off, so touch gestures go to the game.
        webView.settings?.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(false)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Kept in a field so onDestroy can detach it.
        workaround = AndroidBug5497Workaround.attach(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Styles the hosting activity's window. If no activity is attached yet, the step is
        // skipped.
        activity?.let { VKThemeHelper.setNavigationBarStyle(it.window, NavigationBarStyle.DARK) }
    }

    override fun onDestroy() {
        workaround?.detach()
        super.onDestroy()
    }

    override fun handleUrl(url: String): Boolean {
        // Only URLs other than the one already loaded are checked, and only while the delegate is
        // not redirecting. Any other URL falls through to false, so the web view loads it.
        if (url != webView?.url && !delegate.isRedirect()) {
            val uri: Uri? = try {
                Uri.parse(url)
            } catch (e: Throwable) {
                null
            }
            if (uri != null) {
                val host = uri.host
                // The host is lowercased before matching, so "Example.COM" is tested as
                // "example.com". A URL with no host counts as not allowed.
                val canExecute = if (host != null) {
                    LinkProcessor.getAllowedHosts().matches(host.lowercase())
                } else {
                    false
                }
                // Runs for every URL that parses, so moving to a disallowed host disables the
                // delegate and moving back enables it again. URLs that fail to parse leave the
                // delegate as it is.
                delegate.setEnabled(canExecute)
                // ссылки на посторонние хосты отдаются в LinkProcessor
                if (!canExecute && LinkProcessor.canProcess(uri)) {
                    context?.let {
                        LinkProcessor.process(it, url)
                    }
                    // Returning true stops the web view from loading the URL itself, even when no
                    // context is available to hand it on.
                    return true
                }
            }
        }
        return false
    }

    override fun createRootView(): View {
        // Called before the base class builds the root view.
        prepareLayout()
        val view = super.createRootView()
        // For displayType 0, the content area gets the games background colour.
        if (delegate.app.displayType == 0) {
            val context = view.context
            if (context != null) {
                val color = context.getColorCompat(R.color.vk_games_background)
                view.findViewById<View>(R.id.vk_ui_content)?.setBackgroundColor(color)
            }
        }
        return view
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val result = super.createContentView(inflater, container, savedInstanceState)

        // The toolbar is hidden for every display type. For displayType 0 it is also disabled, and
        // the header inflated below replaces it.
        toolbar?.hide()

        return when(delegate.app.displayType) {
            0 -> {
                setToolbarEnabled(false)

                val context = inflater.context
                // The header sits above the web content, which fills the remaining space. The back
                // and forward buttons call goBack and goForward.
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    val header =
                            LayoutInflater.from(context).inflate(R.layout.vk_games_header, null, false)
                    header.findView<TextView>(R.id.header_text).text = delegate.app.title
                    header.findView<View>(R.id.back_btn).setOnClickListener {
                        goBack()
                    }
                    header.findView<View>(R.id.forward_btn).setOnClickListener {
                        goForward()
                    }
                    addView(header)
                    addView(result, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
            else -> result
        }
    }

    override fun createLayoutParams(): FrameLayout.LayoutParams {

        // Layout mode 0, which means screenOrientation 1, uses wrap-content params at the left
        // edge with margins of 10dp on top and 8dp on the left. Every other mode uses the base
        // params.
        return if (getLayoutMode() == 0) {
            FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.LEFT
            ).apply {
                topMargin = Screen.dp(10f)
                leftMargin = Screen.dp(8f)
            }
        } else super.createLayoutParams()
    }

    override fun getLayoutId(): Int {
        // Layout mode 0 uses the layout without a navigation bar, matching the params above.
        return if (getLayoutMode() == 0) {
            R.layout.fragment_vk_html_game_nav_bar_less
        } else {
            super.getLayoutId()
        }
    }

    override fun getLayoutMode(): Int {
        return mapMode(delegate.app.screenOrientation)
    }

    /* jsbridge */

    fun openInviteFriends() {
        // Opens a friend picker with multi-select and search. Its result comes back to
        // onActivityResult with request code 601 and is handled by onInviteResult.
        val builder = SendRequestToGameFragment.Builder(delegate.appId)
        builder.enableMultiSelect()
        builder.enableSearch()
        builder.setShowHeader(false)
        builder.setTitle(getString(R.string.games_invite_friends))
        builder.startForResult(this, 601)
    }

    fun sendRequestToUser(userId: Int, text: String, payload: String) {
        // A cached friend gets the dialog at once. Otherwise the user is loaded together with the
        // app under a progress indicator, and a load failure is reported as FAIL.
        val user = Friends.getFriend(userId)
        if (user != null) {
            showRequestDialog(user, text, payload)
        } else {
            disposables.add(AppGetWithUser(delegate.appId, userId).toUiObservable()
                    .wrapProgress(activity)
                    .subscribe({ result ->
                        showRequestDialog(result.user, text, payload)
                    }, {
                        gameBridge.sendEvent(JsApiMethodType.SHOW_REQUEST_BOX,
                                "VKWebAppShowRequestBoxFailed",
                                VkGamesErrors.Client.FAIL.toJson())
                    }))
        }
    }

    fun showLeaderboard(type: Int) {
        disposables.add(AppsGetGameLeaderboard(delegate.appId).toUiObservable()
                .wrapProgress(activity)
                .subscribe({ data ->
                    if (data.leaderboard.isNotEmpty() && activity != null) {
                        // Stores the caller's type on the data before it is put in the bundle, so
                        // the dialog receives it.
                        data.type = type

                        val b = Bundle(1).apply {
                            putParcelable("leaderboard_data", data)
                        }

                        LeaderboardFragment().apply {
                            arguments = b
                            // The success event is not sent here. It is sent only when the dialog
                            // is dismissed, through leaderboardCallback.
                            callback = leaderboardCallback
                            show(this@VkHtmlGameFragment.requireActivity().supportFragmentManager, "LeaderboardBox")
                        }
                    } else {
                        gameBridge.sendEvent(JsApiMethodType.SHOW_LEADER_BOARD_BOX,
                                "VKWebAppShowLeaderBoardBoxFailed",
                                VkGamesErrors.Client.INVALID_PARAMS.toJson())
                    }
                }, {
                    gameBridge.sendEvent(JsApiMethodType.SHOW_LEADER_BOARD_BOX,
                            "VKWebAppShowLeaderBoardBoxFailed",
                            VkGamesErrors.Client.FAIL.toJson())
                }))
    }

    private val leaderboardCallback = object : LeaderboardFragment.Callback() {
        // Closing the leaderboard always counts as success for the game.
        override fun onDismissed() {
            val data = JSONObject()
                    .put("success", true)
            gameBridge.sendEvent(JsApiMethodType.SHOW_LEADER_BOARD_BOX, "VKWebAppShowLeaderBoardBoxResult", data)
        }

        // Reopens the friend picker from the leaderboard. Its outcome is reported as
        // SHOW_INVITE_BOX events, not as leaderboard events.
        override fun onInviteFriends() {
            openInviteFriends()
        }
    }

    /**
     * Покупка. Пока заказ в обработке, запрос повторяется с интервалом в секунду.
     */
    fun showOrderBox(item: String, sig: String) {
        // The progress dialog is created and shown on the UI thread. activity!! throws if the
        // fragment is no longer attached.
        ViewUtils.runOnUiThread(Runnable {
            val progress = VKProgressDialog(activity!!).apply {
                // The dialog cannot be cancelled, so it stays up for the whole polling loop and is
                // removed only by one of the two callbacks below.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setMessage(getString(R.string.vkommon_please_wait))
                ViewUtils.showSafely(this)
            }

            // The first request uses idx 0 and tries 0. Retries carry the pending order's ID and a
            // growing try count, handled in OrderCallback.
            buyItem(item, sig, 0, 0, {
                ViewUtils.dismissSafely(progress)
                // A finished order that is not successful is reported as FAIL, the same as a
                // network error.
                if (it.isSuccess()) {
                    val data = JSONObject()
                            .put("success", true)
                    gameBridge.sendEvent(JsApiMethodType.SHOW_ORDER_BOX, "VKWebAppShowOrderBoxResult", data)
                } else {
                    gameBridge.sendEvent(JsApiMethodType.SHOW_ORDER_BOX,
                            "VKWebAppShowOrderBoxFailed",
                            VkGamesErrors.Client.FAIL.toJson())
                }
            }, {
                ViewUtils.dismissSafely(progress)
                gameBridge.sendEvent(JsApiMethodType.SHOW_ORDER_BOX,
                        "VKWebAppShowOrderBoxFailed",
                        VkGamesErrors.Client.FAIL.toJson())
            })
        })
    }


    /* helpers */


    private fun sendRequest(dialog: AlertDialog, id: Int, text: String, data: String) {
        // The request dialog stays open while sending and is dismissed on both success and error.
        // The inner data name shadows the parameter.
        disposables.add(AppsSendRequest.forUser(delegate.appId, id, text, data).toUiObservable()
                .wrapProgress(activity)
                .subscribe({
                    dialog.dismiss()

                    val data = JSONObject()
                            .put("success", true)
                    gameBridge.sendEvent(JsApiMethodType.SHOW_REQUEST_BOX, "VKWebAppShowRequestBoxResult", data)
                }, {
                    dialog.dismiss()
                    gameBridge.sendEvent(JsApiMethodType.SHOW_REQUEST_BOX, "VKWebAppShowRequestBoxFailed",
                            VkGamesErrors.Client.FAIL.toJson())
                }))
    }

    private fun showRequestDialog(user: UserProfile, text: String, data: String) {
        val builder = VkAlertDialog.Builder(requireContext())
        val template = getString(R.string.games_request_to_user)
        // The user's full name is coloured with the accent colour. The span starts where "%s"
        // appears in the template and ends after name-length characters, because message length
        // minus template length plus 2 equals the name's length. For example, template "Send to
        // %s?" has 11 characters, and with name "Ann" the message has 12, so the span runs from 8
        // to 8+12-11+2 = 11, which covers "Ann". This only holds when "%s" is the template's
        // single placeholder.
        val message = SpannableString(getString(R.string.games_request_to_user,
                user.fullName
        )).apply {
            setSpan(
                    ForegroundColorSpan(VKThemeHelper.resolveColor(R.attr.accent)),
                    template.indexOf("%s"),
                    template.indexOf("%s") + this.length - template.length + 2,
                    0
            )
        }


        val inflater = LayoutInflater.from(activity)
        val dialog = inflater.inflate(R.layout.vk_games_send_request_dialog, null, false).apply {
            findView<TextView>(R.id.dialog_message).text = message
            // The request_for text and the request_from avatar both show the current user.
            findView<TextView>(R.id.request_for).text = AuthBridge.get().getCurrentUser().getName()
            findView<TextView>(R.id.request_body).text = text
            val myAvatar = findView<VKImageView>(R.id.request_from_avatar)
            val friendAvatar = findView<VKImageView>(R.id.request_for_avatar)
            val posBtn = findView<Button>(R.id.request_send)
            val negBtn = findView<Button>(R.id.request_cancel)


            myAvatar.load(AuthBridge.get().getCurrentUser().getPhoto())
            // The request_for avatar shows the app icon, chosen by width 36dp. A blank URL leaves
            // that view unloaded.
            delegate.app.icon?.let {
                val sizeArg = it.getImageByWidth(Screen.dp(36))

                val url = sizeArg.url
                if (!url.isBlank()) {
                    friendAvatar.load(url)
                }
            }

            builder.setView(this)

            // The dialog is shown first, so the button listeners can capture the live dialog and
            // dismiss it.
            val alertDialog = builder.show()
            posBtn.setOnClickListener {
                sendRequest(alertDialog, user.uid, text, data)
            }

            negBtn.setOnClickListener {
                alertDialog.dismiss()
                // Pressing cancel reports CANCEL, which keeps it apart from the FAIL sent when
                // sending errors.
                gameBridge.sendEvent(JsApiMethodType.SHOW_REQUEST_BOX,
                        "VKWebAppShowRequestBoxFailed",
                        VkGamesErrors.Client.CANCEL.toJson())
            }
        }
    }

    private fun buyItem(
            item: String,
            sig: String,
            idx: Int,
            tries: Int,
            onSuccess: (Order) -> Unit,
            onFailure: () -> Unit
    ) {
        // Sends one purchase request. Each response goes to OrderCallback, which carries the try
        // count, and any error goes to ErrorCallback, which calls onFailure with no retry.
        disposables.add(OrdersBuyItem(delegate.appId, item, sig, idx).toUiObservable()
                .subscribe(OrderCallback(tries, item, sig, onSuccess, onFailure), ErrorCallback(onFailure)))
    }


    /* onActivityResult */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 601 is the request code used by openInviteFriends.
        if (requestCode == 601) {
            onInviteResult(resultCode, data)
        }
    }

    private fun onInviteResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Collects the uid of every picked profile and sends all invites in one request. On
            // failure every ID is reported back as nonSentIds.
            val ids = ArrayList<Int>(0)
            for (item in data.getParcelableArrayListExtra<UserProfile>("result")) {
                ids.add(item.uid)
            }
            disposables.add(AppsSendRequest.forUsers(delegate.appId, ids).toUiObservable()
                    .wrapProgress(activity)
                    .subscribe({
                        val data = JSONObject()
                                .put("success", true)
                        gameBridge.sendEvent(JsApiMethodType.SHOW_INVITE_BOX, "VKWebAppShowInviteBoxResult", data)
                    }, {
                        gameBridge.sendEvent(JsApiMethodType.SHOW_INVITE_BOX,
                                "VKWebAppShowInviteBoxFailed",
                                VkGamesErrors.Client.FAIL.toJson("nonSentIds" to ids.toTypedArray()))
                    }))
        } else {
            // A result other than OK, or missing data, is reported as CANCEL.
            gameBridge.sendEvent(JsApiMethodType.SHOW_INVITE_BOX,
                    "VKWebAppShowInviteBoxFailed",
                    VkGamesErrors.Client.CANCEL.toJson())
        }
    }

    /* classes */

    private inner class OrderCallback(
            private val tries: Int,
            val item: String,
            val sig: String,
            val onSuccess: (Order) -> Unit,
            val onFailure: () -> Unit
    ) : Consumer<Order> {
        override fun accept(t: Order) {
            // A pending order is polled again after 1000ms while tries is at most 10. The call
            // starts at tries 0, so at most 12 requests are made, and a still-pending response at
            // tries 11 calls onFailure. Any other state ends polling through onSuccess, which
            // checks isSuccess itself.
            if (t.isPending()) {
                if (tries <= 10) {
                    ViewUtils.postDelayed(OrderRetryRunnable(t), 1000L)
                } else {
                    onFailure()
                }
            } else {
                onSuccess(t)
            }
        }

        private inner class OrderRetryRunnable(private val order: Order) : Runnable {
            override fun run() {
                // Passes the pending order's ID as idx so the next request refers to the same
                // order, and increases tries by one. The new subscription also goes into
                // disposables.
                buyItem(sig = sig,
                        item = item,
                        tries = tries + 1,
                        idx = order.id,
                        onSuccess = onSuccess,
                        onFailure = onFailure)
            }
        }
    }

    private class ErrorCallback(val onFailure: () -> Unit) : Consumer<Throwable> {
        /**
         * Any error from a purchase request, first or retry, ends polling at once.
         */
        override fun accept(t: Throwable) = onFailure()
    }

    class Builder(
            application: ApiApplication,
            url: String = "https://static.games.example/connect-test/",
            uiSchemeName: String? = null,
            uiPlatformName: String? = null
    ) : VkUiConnectFragment.Builder(application, url, uiSchemeName, uiPlatformName, VkHtmlGameFragment::class.java) {

        init {
            // Every game fragment built this way is marked fullscreen in its arguments.
            args.putBoolean("fullscreen", true)
        }
    }

    private inner class ProgressChromeClient : VkUiFragment.VkWebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // страница загружена полностью - убираем загрузку
            if (newProgress == 100) {
                // A progress of 100 triggers onPageLoaded unless the page is already marked
                // loaded. Earlier progress values are ignored.
                if (!loaded) {
                    onPageLoaded()
                }
            }
        }
    }
}
