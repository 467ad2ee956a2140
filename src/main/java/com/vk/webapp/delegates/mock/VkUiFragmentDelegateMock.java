/*
 * Stands in for a released bridge's delegate so that late calls from the page do nothing: commands
 * and callbacks are dropped, and queries answer fixed values. The two accessors that need a live
 * screen, getFragment and getStatusNavBarController, throw instead.
 */
package com.vk.webapp.delegates.mock;

import android.content.Intent;
import android.os.Bundle;

import com.vk.webapp.VkUiFragment;
import com.vk.webapp.commands.VkUiCommandsController;
import com.vk.webapp.delegate.VkUiFragmentDelegate;
import com.vk.webapp.ui.statusbar.StatusNavBarController;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/** The delegate of a released bridge: every call does nothing; there is no screen. */
public class VkUiFragmentDelegateMock implements VkUiFragmentDelegate {
    @Override public void showAlert(JSONObject json) { }
    @Override public void showActionSheet(JSONObject json) { }
    @Override public void showContent() { }
    @Override public void share(String url) { }

    @Override
    public VkUiFragment getFragment() {
        // Throws IllegalStateException("released"), so a caller that needs the fragment fails at
        // once rather than getting null.
        throw new IllegalStateException("released");
    }

    /**
     * Answers true, so callers treat the screen as already closing.
     */
    @Override public boolean isClosing() { return true; }
    @Override public void onLogout(Bundle extras) { }
    @Override public void closeWithResult(int resultCode, Intent data) { }
    @Override public void onAppInit() { }
    @Override public Map<String, String> getApiParams(JSONObject json) { return Collections.emptyMap(); }
    @Override public void callApiMethod(String method, Map<String, String> params, String requestId) { }
    /**
     * Unlike the two screen accessors, this one returns null instead of throwing.
     */
    @Override public VkUiCommandsController getCommandsController() { return null; }
    @Override public String getAppUrl() { return ""; }
    @Override public int getAppId() { return 0; }
    @Override public String getRef() { return null; }

    @Override
    public StatusNavBarController getStatusNavBarController() {
        throw new IllegalStateException("released");
    }
}
