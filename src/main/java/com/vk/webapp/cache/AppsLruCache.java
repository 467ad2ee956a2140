/*
 * Keeps cached apps in a size-bounded LRU map keyed by app id, and reports each removal, eviction
 * or replacement to the given listener through NotifyingLruCache.
 */
package com.vk.webapp.cache;

public final class AppsLruCache implements AppsCache {
    private final NotifyingLruCache cache;

    public AppsLruCache(int maxSize, AppsCacheChangeListener listener) {
        super();
        this.cache = new NotifyingLruCache(listener, maxSize, maxSize);
    }

    public void clear() {
        this.cache.evictAll();
    }

    public AppsCache.CachedApp get(int appId) {
        return (AppsCache.CachedApp)this.cache.get(appId);
    }

    @Override
    public AppsCache.CachedApp put(int appId, AppsCache.CachedApp app) {
        // The old entry is read before put so that it can be returned; the listener still sees the
        // replacement through entryRemoved.
        AppsCache.CachedApp previous = (AppsCache.CachedApp)this.cache.get(appId);
        this.cache.put(appId, app);
        return previous;
    }

    @Override
    public AppsCache.CachedApp remove(int appId) {
        return (AppsCache.CachedApp)this.cache.remove(appId);
    }
}
