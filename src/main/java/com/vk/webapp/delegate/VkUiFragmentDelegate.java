/*
 * Declares what a web-app bridge needs from the screen hosting the page. This covers dialogs built
 * from page JSON, sharing, closing and logout, and running API calls on the page's behalf. It also
 * covers the app's id, address and referrer, plus the command and status-bar controllers.
 * VkUiFragmentDelegateImpl implements it against a VkUiFragment.
 */
package com.vk.webapp.delegate;

import android.content.Intent;
import android.os.Bundle;

import com.vk.webapp.VkUiFragment;
import com.vk.webapp.commands.VkUiCommandsController;
import com.vk.webapp.ui.statusbar.StatusNavBarController;

import org.json.JSONObject;

import java.util.Map;

/** What the web-app bridge asks of the screen that hosts the page. */
public interface VkUiFragmentDelegate {
    void showAlert(JSONObject json);

    void showActionSheet(JSONObject json);

    void showContent();

    void share(String url);

    VkUiFragment getFragment();

    boolean isClosing();

    void onLogout(Bundle extras);

    void closeWithResult(int resultCode, Intent data);

    void onAppInit();

    Map<String, String> getApiParams(JSONObject json);

    void callApiMethod(String method, Map<String, String> params, String requestId);

    VkUiCommandsController getCommandsController();

    String getAppUrl();

    int getAppId();

    String getRef();

    StatusNavBarController getStatusNavBarController();
}
