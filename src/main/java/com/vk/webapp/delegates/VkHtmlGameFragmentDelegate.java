package com.vk.webapp.delegates;

/** The host of an HTML game: the game boxes the game bridge opens. */
public interface VkHtmlGameFragmentDelegate extends VkUiConnectFragmentDelegate {
    void hideLoader();

    void setGameHeight(int height);

    void sendEvent(int type, String data, String fromId);

    void postMessage(String data, String type);

    void setEnabled(boolean enabled);

    boolean isEnabled();
}
