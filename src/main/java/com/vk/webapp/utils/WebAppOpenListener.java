package com.vk.webapp.utils;

/** Told when a web app's screen opens and closes. */
public interface WebAppOpenListener {
    void onAppOpened(int appId);

    void onAppClosed(int appId);
}
