/*
 * Inert implementation of VkHtmlGameFragmentDelegate: the four game callbacks ignore their
 * arguments. Only the enabled flag is kept; it is false until setEnabled and is returned by
 * isEnabled.
 */
package com.vk.webapp.delegates.mock;

import com.vk.webapp.delegate.VkHtmlGameFragmentDelegate;

public final class VkHtmlGameFragmentDelegateMock extends VkUiConnectFragmentDelegateMock implements VkHtmlGameFragmentDelegate {
    private boolean enabled;

    @Override
    public void hideLoader() {
    }

    @Override
    public void setGameHeight(int height) {
    }

    @Override
    public void sendEvent(int type, String data, String fromId) {
    }

    @Override
    public void postMessage(String data, String type) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
}
