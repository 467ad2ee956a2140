package com.vk.mediastore;

import com.vk.core.util.AppContextHolder;

import java.io.File;

/** The app's media caches; video is cached under the cache dir's "video" folder. */
public final class MediaStorage {
    private MediaStorage() {
    }

    public static VideoStorage getVideoStorage() {
        return new VideoStorage(new File(AppContextHolder.context.getCacheDir(), "video"));
    }

    public static final class VideoStorage {
        private final File dir;

        VideoStorage(File dir) {
            this.dir = dir;
        }

        /** Where the player fetches network videos through this cache. */
        public DataSourceFactory createDataSourceFactory() {
            return new DataSourceFactory(dir);
        }
    }

    public static final class DataSourceFactory {
        public final File cacheDir;

        DataSourceFactory(File cacheDir) {
            this.cacheDir = cacheDir;
        }
    }
}
