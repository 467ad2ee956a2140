/*
 * Runnable that calls runProxyTask on the NetworkProxyPreferences instance it was built with, each
 * time it is run.
 */
package com.dalsaza.lite;

public final class NetworkProxyPreferencesRunnable implements Runnable {

    private final NetworkProxyPreferences preferences;

    public NetworkProxyPreferencesRunnable(NetworkProxyPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        preferences.runProxyTask();
    }
}
