/*
 * Combines the apps cache with app open and close notifications. DEFAULT.getInstance supplies a
 * shared implementation that ignores those notifications and never keeps an entry.
 */
package com.vk.webapp.cache;

import com.vk.webapp.utils.WebAppOpenListener;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;

public interface AppsCacheManager extends AppsCache, WebAppOpenListener {
    final class Factory {
        private static final AppsCacheManager instance;
        static final AppsCacheManager.Factory holder = new AppsCacheManager.Factory();

        static {
            instance = new AppsCacheManager() {
                @Override
                public void onAppOpened(int appId) {
                }

                @Override
                public void onAppClosed(int appId) {
                }

                @Override
                public Pair<AppsCache.CachedApp, Boolean> getOrPut(int appId, Function1<? super String, AppsCache.CachedApp> creator) {
                    return TuplesKt.to(creator.invoke(""), true);
                }

                @Override
                public AppsCache.CachedApp put(int appId, AppsCache.CachedApp app) {
                    return null;
                }

                @Override
                public AppsCache.CachedApp remove(int appId) {
                    return null;
                }
            };
        }

        private Factory() {
        }

        public final AppsCacheManager getInstance() {
            return Factory.instance;
        }
    }

    AppsCacheManager.Factory DEFAULT = AppsCacheManager.Factory.holder;

    /**
     * Returns the app for appId together with a flag; the default instance always sets the flag to
     * true after calling creator.
     */
    Pair<AppsCache.CachedApp, Boolean> getOrPut(int appId, Function1<? super String, AppsCache.CachedApp> creator);
}
