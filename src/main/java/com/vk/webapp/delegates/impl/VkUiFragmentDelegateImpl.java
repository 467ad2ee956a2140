/*
 * Carries out the bridge's requests against a VkUiFragment: it builds alerts and action sheets
 * from page JSON, turns call params into strings, and runs API methods whose results return to the
 * page as events. It reads the app's id, address and referrer from the fragment's arguments or
 * WebView. The commands and status-bar controllers are created on first request and then reused.
 * API subscriptions and the commands controller use the fragment's disposables and bridge as they
 * are at that moment.
 */
package com.vk.webapp.delegates.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.api.base.ApiRequest;
import com.vk.core.dialogs.alert.VkAlertDialog;
import com.vk.core.preference.Preference;
import com.vk.dto.common.data.ApiApplication;
import com.vk.navigation.ActivityLaunchers;
import com.vk.navigation.NavigatorKeys;
import com.vk.webapp.VkUiFragment;
import com.vk.webapp.bridges.UiFragmentAndroidBridge;
import com.vk.webapp.commands.VkUiCommandsController;
import com.vk.webapp.delegate.VkUiFragmentDelegate;
import com.vk.webapp.helpers.VkAppsErrors;
import com.vk.webapp.ui.statusbar.StatusNavBarController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** The web-app screen as its bridge sees it. */
public class VkUiFragmentDelegateImpl implements VkUiFragmentDelegate {
    private final VkUiFragment fragment;
    private VkUiCommandsController commands;
    private StatusNavBarController statusNavBar;

    public VkUiFragmentDelegateImpl(VkUiFragment fragment) {
        this.fragment = fragment;
    }

    /** {title, message, actions: [{title}]}: an alert with the actions as buttons. */
    @Override
    public void showAlert(JSONObject json) {
        VkAlertDialog.Builder b = new VkAlertDialog.Builder(fragment.requireContext());
        // optString with a null fallback gives null when the key is absent.
        b.setTitle(json.optString("title", null)).setMessage(json.optString("message", null));
        String[] actions = actionTitles(json);
        // Only the first two actions become buttons, positive then negative, and later ones are
        // not shown. No click listener is passed.
        if (actions.length > 0) b.setPositiveButton(actions[0], null);
        if (actions.length > 1) b.setNegativeButton(actions[1], null);
        b.show();
    }

    @Override
    public void showActionSheet(JSONObject json) {
        new VkAlertDialog.Builder(fragment.requireContext()).setTitle(json.optString("title", null))
                .setItems(actionTitles(json), null).show();
    }

    private static String[] actionTitles(JSONObject json) {
        JSONArray a = json.optJSONArray("actions");
        // A missing actions array gives zero titles, so there are no buttons or items.
        String[] titles = new String[a == null ? 0 : a.length()];
        for (int i = 0; i < titles.length; i++) {
            JSONObject o = a.optJSONObject(i);
            // An action may be an object with title or a bare string. For example,
            // [{"title":"OK"},"Cancel"] gives ["OK","Cancel"], and an object without title gives
            // "".
            titles[i] = o != null ? o.optString("title") : a.optString(i);
        }
        return titles;
    }

    @Override
    public void showContent() {
        // Alpha 1 makes the page visible. Without a WebView nothing happens.
        if (fragment.getWebView() != null) fragment.getWebView().setAlpha(1f);
    }

    /** Offers the link of the app (getAppId) through the screen's SharingController, which answers the page. */
    @Override
    public void share(String url) {
        // Only the id is filled in, and the rest keeps the defaults of the constructor.
        ApiApplication app = new ApiApplication(false);
        app.id = getAppId();
        fragment.getSharingController().shareApp(ActivityLaunchers.from(fragment), app, url, VkUiFragment.REQUEST_SHARE);
    }

    @Override
    public VkUiFragment getFragment() {
        return fragment;
    }

    @Override
    public boolean isClosing() {
        Activity a = fragment.getActivity();
        // The screen counts as closing when the fragment is being removed or its activity is
        // missing or finishing.
        return fragment.isRemoving() || a == null || a.isFinishing();
    }

    /** Signs the user out of the app. */
    @Override
    public void onLogout(Bundle extras) {
        // Removes the stored access_token and uid, and commit() writes synchronously, so they are
        // gone from disk on return.
        Preference.getPrefs(VKAccountManager.PREFS).edit().remove("access_token").remove("uid").commit();
    }

    @Override
    public void closeWithResult(int resultCode, Intent data) {
        fragment.finishWithResult(resultCode, data);
    }

    @Override
    public void onAppInit() {
        // Creates the commands controller if needed and gives it the app id.
        getCommandsController().setAppId(getAppId());
    }

    /** The call's "params" object as strings. */
    @Override
    public Map<String, String> getApiParams(JSONObject json) {
        Map<String, String> params = new LinkedHashMap<>();
        JSONObject p = json.optJSONObject("params");
        // With a params object, every key of it is copied. Without one, the call's own keys are
        // used except method and request_id. For example, {method:"users.get", request_id:"1",
        // user_ids:5} gives {user_ids:"5"}, since optString turns numbers into strings.
        for (Iterator<String> keys = p != null ? p.keys() : json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (p != null || !key.equals("method") && !key.equals("request_id")) {
                params.put(key, (p != null ? p : json).optString(key));
            }
        }
        return params;
    }

    /** Runs the API method and sends its response, or its error, to the page. */
    @Override
    public void callApiMethod(String method, Map<String, String> params, String requestId) {
        ApiRequest<Object> request = new ApiRequest<Object>(method) {
            @Override
            public Object a(JSONObject reply) {
                // The response field is passed on as is, whether object, array or primitive. opt
                // gives null when it is absent.
                return reply.opt("response");
            }
        };
        for (Map.Entry<String, String> e : params.entrySet()) request.c(e.getKey(), e.getValue());
        // The bridge is read and cast at call time, and the subscription joins the fragment's
        // disposables.
        UiFragmentAndroidBridge bridge = (UiFragmentAndroidBridge) fragment.getBridge();
        // request_id is echoed in both the Result and the Failed event, so the page can match the
        // answer to its call.
        fragment.getDisposables().add(request.toObservable().subscribe(
                response -> bridge.sendEvent("VKWebAppCallAPIMethodResult", new JSONObject().put("response", response).put("request_id", requestId)),
                error -> bridge.sendEvent("VKWebAppCallAPIMethodFailed", VkAppsErrors.fromThrowable(error).put("request_id", requestId))));
    }

    @Override
    public VkUiCommandsController getCommandsController() {
        if (commands == null) {
            // Built once with the bridge the fragment has now, and a later bridge is not seen by
            // it.
            commands = new VkUiCommandsController(fragment, fragment.getDisposables(), (UiFragmentAndroidBridge) fragment.getBridge());
        }
        return commands;
    }

    @Override
    public String getAppUrl() {
        // The WebView's current address is used when there is one. Otherwise the KEY_URL argument
        // is used, or "" when it is absent.
        return fragment.getWebView() != null && fragment.getWebView().getUrl() != null
                ? fragment.getWebView().getUrl() : fragment.requireArguments().getString(VkUiFragment.KEY_URL, "");
    }

    @Override
    public int getAppId() {
        // A missing key_application_id gives 0, and requireArguments throws when there are no
        // arguments.
        return fragment.requireArguments().getInt("key_application_id");
    }

    @Override
    public String getRef() {
        // This is null when the argument is absent.
        return fragment.requireArguments().getString(NavigatorKeys.REF);
    }

    @Override
    public StatusNavBarController getStatusNavBarController() {
        // The controller is created on first use and reused after that.
        if (statusNavBar == null) statusNavBar = new StatusNavBarController(fragment);
        return statusNavBar;
    }
}
