package com.vk.webapp.delegates;

import com.vk.dto.common.data.ApiApplication;
import com.vk.webapp.delegate.VkUiFragmentDelegate;

/** The host of a connected app's page: the app it shows. */
public interface VkUiConnectFragmentDelegate extends VkUiFragmentDelegate {
    ApiApplication getApp();

    void installApp();

    boolean isRedirect();

    void onAction();
}
