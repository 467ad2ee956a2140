/*
 * setProxy commits the address, then a new thread reads it back and installs a process-wide
 * ProxySelector. That selector sends every URI through one HTTP proxy. If the address is empty or
 * invalid, the selector captured at class load is put back instead. Connections that fail through
 * the proxy are passed to a ProxyReporter.
 */
package com.dalsaza.lite;

import com.vk.core.network.proxy.ProxyReporter;
import com.vk.core.preference.Preference;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * The network proxy setting: "host:port" in the default preferences (key "proxy"; empty means
 * direct). setProxy stores it and a background task applies it to the app's connections.
 */
public class NetworkProxyPreferences {
    public static final String KEY = "proxy";
    /**
     * This is captured at class load, before this class installs its own selector, so "direct"
     * restores the system default.
     */
    private static final ProxySelector DIRECT = ProxySelector.getDefault();

    public static String getProxyAddress() {
        return Preference.getDefault().getString(KEY, "");
    }

    public Thread setProxy(String address) {
        // commit() writes synchronously, so the thread started below reads the new value.
        Preference.getDefault().edit().putString(KEY, address).commit();
        Thread task = new Thread(new NetworkProxyPreferencesRunnable(this));
        task.start();
        return task;
    }

    void runProxyTask() {
        String address = getProxyAddress();
        int colon = address.lastIndexOf(':');
        // With no colon, or a colon at position 0 (no host), the default is used; for example ""
        // or ":8080".
        if (colon <= 0) {
            ProxySelector.setDefault(DIRECT);
            return;
        }
        Proxy proxy;
        try {
            proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))));
        } catch (IllegalArgumentException e) {
            ProxySelector.setDefault(DIRECT);
            return;
        }
        ProxyReporter reporter = new ProxyReporter(ProxyAddressProvider.instance);
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                reporter.report(uri, ioe);
            }
        });
    }
}
