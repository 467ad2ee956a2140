/*
 * Game-fragment delegate that forwards each callback to VkHtmlGameFragment. hideLoader calls
 * openInviteFriends, setGameHeight calls showLeaderboard with the height, sendEvent calls
 * sendRequestToUser, and postMessage calls showOrderBox.
 */
package com.vk.webapp.delegates.impl;

import com.vk.webapp.delegate.VkHtmlGameFragmentDelegate;
import com.vk.webapp.fragments.VkHtmlGameFragment;

public final class VkHtmlGameFragmentDelegateImpl extends VkUiConnectFragmentDelegateImpl implements VkHtmlGameFragmentDelegate {
    private final VkHtmlGameFragment fragment;
    /**
     * Only stored and read back through isEnabled; it starts false and no forwarding call checks
     * it.
     */
    private boolean enabled;

    public VkHtmlGameFragmentDelegateImpl(VkHtmlGameFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void hideLoader() {
        fragment.openInviteFriends();
    }

    @Override
    public void setGameHeight(int height) {
        fragment.showLeaderboard(height);
    }

    @Override
    public void sendEvent(int type, String data, String fromId) {
        fragment.sendRequestToUser(type, data, fromId);
    }

    @Override
    public void postMessage(String data, String type) {
        fragment.showOrderBox(data, type);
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
