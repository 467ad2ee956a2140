package com.vk.webapp.commands;

import android.content.Context;
import android.content.Intent;

import com.vk.core.fragments.FragmentImpl;
import com.vk.webapp.bridges.UiFragmentAndroidBridge;
import com.vk.webapp.helpers.VkAppsAnalytics;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for bridge commands. Fragment, disposables, bridge and permissions handler stay null until
 * init runs; analytics is set only through setAnalytics.
 */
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
            // With mask 0, paramsJson passes through unchanged; with mask 1 it becomes
            // execute(null). Other bits have no effect.
            command.execute(paramsJson);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
    }

    public abstract void execute(String paramsJson);

    /**
     * The default does nothing, so results reach a command only if it overrides this.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Each call replaces all four dependencies. The analytics value is left as it was.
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
        // Returns null until init has supplied a fragment.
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
     * Builds {"type": type, "data": data}. org.json drops a key whose value is null, so a null
     * data leaves out "data".
     */
    protected final JSONObject wrapJson(String type, JSONObject data) throws JSONException {
        JSONObject jsObject = new JSONObject();
        jsObject.put("type", type);
        jsObject.put("data", data);
        return jsObject;
    }
}
