package com.vk.core.network.proxy;

import com.vk.log.L;

import java.io.IOException;
import java.net.URI;

/** Logs connections that failed through the proxy, with the proxy's address. */
public class ProxyReporter {
    public interface AddressProvider {
        String getAddress();
    }

    private final AddressProvider provider;

    public ProxyReporter(AddressProvider provider) {
        this.provider = provider;
    }

    public void report(URI uri, IOException error) {
        L.w("proxy", provider.getAddress(), "failed for", uri, error);
    }
}
