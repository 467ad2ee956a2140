/*
 * Receives notice when a cached app entry is dropped or replaced by another.
 */
package com.vk.webapp.cache;

public interface AppsCacheChangeListener {
    void onEntryRemoved(int appId, AppsCache.CachedApp oldApp);

    void onEntryUpdated(int appId, AppsCache.CachedApp oldApp, AppsCache.CachedApp newApp);
}
