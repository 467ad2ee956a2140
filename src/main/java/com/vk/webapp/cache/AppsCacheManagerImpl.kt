package com.vk.webapp.cache

import java.io.File

/**
 * Keeps the WebViews of the last few web apps; an evicted or replaced one is destroyed. The
 * creator gets the app's own cache folder under dir.
 */
class AppsCacheManagerImpl(private val dir: File) : AppsCacheManager {
    private val cache = AppsLruCache(MAX_APPS, AppsRemoveWebViewListener())

    @Synchronized
    override fun getOrPut(appId: Int, creator: (String) -> AppsCache.CachedApp): Pair<AppsCache.CachedApp, Boolean> {
        cache.get(appId)?.let { return it to false }
        val app = creator(File(dir, appId.toString()).absolutePath)
        cache.put(appId, app)
        return app to true
    }

    override fun put(appId: Int, app: AppsCache.CachedApp): AppsCache.CachedApp? = cache.put(appId, app)

    override fun remove(appId: Int): AppsCache.CachedApp? = cache.remove(appId)

    override fun onAppOpened(appId: Int) {}

    override fun onAppClosed(appId: Int) {}

    /** Destroys every kept WebView and deletes the cached files. */
    fun clear() {
        cache.clear()
        dir.deleteRecursively()
    }

    private companion object {
        const val MAX_APPS = 3
    }
}
