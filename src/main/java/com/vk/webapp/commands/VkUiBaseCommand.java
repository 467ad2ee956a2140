/*
 * Base for commands that answer JavaScript bridge calls from a web app page. init hands each
 * command its fragment, shared CompositeDisposable, bridge and permissions handler, and has to run
 * before execute: the getters return null until then, and withConsent dereferences the bridge and
 * the handler. Subclasses implement execute with the raw params JSON. They read their
 * collaborators through the protected getters, gate user-data actions with withConsent and build
 * replies with wrapJson. Analytics is set apart from init through setAnalytics and stays null
 * until then.
 */
package com.vk.webapp.commands;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.vk.common.view.dialogs.ConfirmationBottomSheetDialog;
import com.vk.core.fragments.FragmentImpl;
import com.vk.webapp.bridges.UiFragmentAndroidBridge;
import com.vk.webapp.helpers.VkAppsAnalytics;
import com.vk.webapp.helpers.VkAppsErrors;
import com.vk.webapp.internal.data.JsApiMethodType;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VkUiBaseCommand {
    private CompositeDisposable disposables;
    private FragmentImpl fragment;
    private UiFragmentAndroidBridge bridge;
    private VkUiPermissionsHandler permissionsHandler;
    private VkAppsAnalytics analytics;

    // Default-argument bridge for execute: bit 0 of the mask replaces paramsJson with null.
    public static void execute$default(VkUiBaseCommand command, String paramsJson, int mask, Object handler) {
        if (handler == null) {
            if ((mask & 1) != 0) {
                paramsJson = null;
            }
            command.execute(paramsJson);
            return;
        }
        // A non-null handler is rejected, so this bridge serves only direct calls to execute.
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
    }

    /**
     * paramsJson is the raw JSON text from the page and may be null, as when execute$default
     * clears it.
     */
    public abstract void execute(String paramsJson);

    /**
     * Empty by default; commands that start activities override it to receive their results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Overwrites all four collaborators on each call; analytics is left untouched.
     */
    public final void init(
            FragmentImpl fragment,
            CompositeDisposable disposables,
            UiFragmentAndroidBridge bridge,
            VkUiPermissionsHandler permissionsHandler
    ) {
        this.disposables = disposables;
        this.bridge = bridge;
        this.fragment = fragment;
        this.permissionsHandler = permissionsHandler;
    }

    protected final UiFragmentAndroidBridge getBridge() {
        return bridge;
    }

    public final Context getContext() {
        // Null before init, and whenever the fragment returns no context.
        return fragment == null ? null : fragment.getContext();
    }

    protected final CompositeDisposable getDisposables() {
        return disposables;
    }

    protected final FragmentImpl getFragment() {
        return fragment;
    }

    protected final VkUiPermissionsHandler getPermissionsHandler() {
        return permissionsHandler;
    }

    public final VkAppsAnalytics getAnalytics() {
        return analytics;
    }

    public final void setAnalytics(VkAppsAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Runs onAllowed when the app holds the user's permission; else, with the page in front, asks in sheet: Allow
     * runs onAllowed and records the permission, a refusal sends failEvent USER_DENIED.
     */
    protected final void withConsent(VkUiPermissionsHandler.Permissions permission, JsApiMethodType type, String failEvent,
            ConfirmationBottomSheetDialog sheet, Runnable onAllowed) {
        if (permissionsHandler.isGranted(permission)) {
            onAllowed.run();
            return;
        }
        // Without bridge access, or without a FragmentActivity context (null included), it returns
        // here: onAllowed does not run and this method sends no USER_DENIED.
        if (!bridge.checkAccess(type, failEvent) || !(getContext() instanceof FragmentActivity)) return;
        sheet.setCallback(new ConfirmationBottomSheetDialog.Callback() {
            @Override
            public void onConfirm() {
                onAllowed.run();
                permissionsHandler.request(permission);
            }

            @Override
            public void onDecline() {
                bridge.sendEvent(type, failEvent, VkAppsErrors.Client.USER_DENIED.toJson());
            }

            @Override
            public void onCancel() {
                // Dismissing the sheet counts as a refusal, so the page gets USER_DENIED either
                // way.
                onDecline();
            }
        });
        sheet.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
    }

    /**
     * For example, type "x" with data {"a":1} gives {"type":"x","data":{"a":1}}.
     */
    protected final JSONObject wrapJson(String type, JSONObject data) throws JSONException {
        JSONObject jsObject = new JSONObject();
        jsObject.put("type", type);
        jsObject.put("data", data);
        return jsObject;
    }
}
