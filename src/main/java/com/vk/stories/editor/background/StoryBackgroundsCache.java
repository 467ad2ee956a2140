/*
 * In-memory cache of the story background response, held as one shared instance.
 */
package com.vk.stories.editor.background;

import base.core.data.cache.MemoryPreloadableCache;

import com.vk.api.base.ApiRequest;
import com.vk.api.stories.StoriesGetBackground;
import com.vk.dto.stories.entities.responses.StoryBackgroundResponse;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public final class StoryBackgroundsCache extends MemoryPreloadableCache<StoryBackgroundResponse> {
    public static final StoryBackgroundsCache INSTANCE = new StoryBackgroundsCache();

    private StoryBackgroundsCache() {
        // Passes two hours, 7,200,000 ms, to the parent cache.
        super(TimeUnit.HOURS.toMillis(2));
    }

    /**
     * Each call builds a new background request and converts it to an observable; nothing is
     * stored here.
     */
    public Observable<StoryBackgroundResponse> loadBackgrounds() {
        return ApiRequest.toObservable(new StoriesGetBackground(), null, 1, null);
    }
}
