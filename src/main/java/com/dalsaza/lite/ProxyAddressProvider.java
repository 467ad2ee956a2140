/*
 * Shared ProxyReporter address provider whose getAddress reads
 * NetworkProxyPreferences.getProxyAddress on every call, so it always reports the current value.
 */
package com.dalsaza.lite;

import com.vk.core.network.proxy.ProxyReporter;

public final class ProxyAddressProvider implements ProxyReporter.AddressProvider {
    /**
     * The private constructor leaves this field as the only instance.
     */
    public static final ProxyAddressProvider instance = new ProxyAddressProvider();

    private ProxyAddressProvider() {
    }

    @Override
    public final String getAddress() {
        return NetworkProxyPreferences.getProxyAddress();
    }
}
