/*
 * A process-wide holder that builds the app cache manager under the configured settings.
 */
package com.vk.webapp

import com.vk.webapp.cache.AppsCacheManager
import com.vk.webapp.cache.AppsCacheManagerImpl
import java.io.File

object SuperappCore {

	@set:JvmStatic
	lateinit var settings: SuperappSettings

	/**
	 * Created on first use, so settings must be assigned before that, and a later change to
	 * cacheDir does not move the cache.
	 */
	private val cache: AppsCacheManagerImpl by lazy {
		AppsCacheManagerImpl(File(settings.cacheDir, "/cache/vkapps"))
	}

	/**
	 * Получение менеджера кэша приложений
	 */
	fun getCacheManager(): AppsCacheManager = cache

	@JvmStatic
	fun clearCache() = cache.clear()
}
