/*
 * Stands in for the connect delegate after its bridge is released: actions are ignored, isRedirect
 * answers false, and getApp returns the same app object each time, created along with the
 * delegate.
 */
package com.vk.webapp.delegates.mock;

import com.vk.dto.common.data.ApiApplication;
import com.vk.webapp.delegates.VkUiConnectFragmentDelegate;

/** The delegate of a released connect bridge: every call does nothing. */
public class VkUiConnectFragmentDelegateMock extends VkUiFragmentDelegateMock implements VkUiConnectFragmentDelegate {
    private final ApiApplication app = new ApiApplication(false);

    @Override public ApiApplication getApp() { return app; }
    @Override public void installApp() { }
    @Override public boolean isRedirect() { return false; }
    @Override public void onAction() { }
}
