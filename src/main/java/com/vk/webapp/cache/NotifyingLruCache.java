/*
 * Extends the androidx LruCache so that every entry that leaves the cache or is replaced, whether
 * by eviction, remove or put, is reported to the listener as a removal or an update.
 */
package com.vk.webapp.cache;

import androidx.collection.LruCache;

public final class NotifyingLruCache extends LruCache<Integer, AppsCache.CachedApp> {
    private final AppsCacheChangeListener listener;

    NotifyingLruCache(AppsCacheChangeListener listener, int initialSize, int maxSize) {
        // Capacity is maxSize counted in entries, since sizeOf is not overridden and counts one
        // per entry.
        super(maxSize);
        this.listener = listener;
    }

    @Override
    public void entryRemoved(boolean evicted, Integer key, AppsCache.CachedApp oldValue, AppsCache.CachedApp newValue) {
        this.notifyListener(evicted, key.intValue(), oldValue, newValue);
    }

    // newValue is null when the entry was evicted or removed rather than replaced.
    protected void notifyListener(boolean evicted, int appId, AppsCache.CachedApp oldValue, AppsCache.CachedApp newValue) {
        if(newValue == null) {
            this.listener.onEntryRemoved(appId, oldValue);
        }
        else {
            this.listener.onEntryUpdated(appId, oldValue, newValue);
        }
    }
}
