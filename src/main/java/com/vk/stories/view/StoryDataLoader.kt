/*
 * Fetches story containers or a narrative from the API as RxJava observables, each delayed by 500
 * ms and delivered on the Android main thread. loadStories reads the owner id from a full id and
 * picks a request by load context. It unwraps the response's container list through a shared
 * mapper and, only for NEW, filters that list through selectStories on the singleton instance.
 */
package com.vk.stories.view

import com.vk.api.base.ApiRequest
import com.vk.api.narratives.NarrativeGetById
import com.vk.api.stories.StoriesGet
import com.vk.api.stories.StoriesGetById
import com.vk.core.extensions.toIntValue
import com.vk.dto.narratives.Narrative
import com.vk.dto.stories.model.GetStoriesResponse
import com.vk.dto.stories.model.StoriesContainer
import com.vk.narratives.entities.NarrativeInfo
import com.vk.stories.LoadContext
import com.dalsaza.lite.utils.AdsUtil

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class StoryDataLoader private constructor() {
    // Keeps the owner's containers and any container flagged by K1(); falls back to the first container
    private fun selectStories(
        list: ArrayList<StoriesContainer>,
        accountId: Int
    ): ArrayList<StoriesContainer> {
        var list2 = ArrayList<StoriesContainer>()
        for (next in list) {
            // A container passes if the account owns it or it is marked as ads; with accountId 5,
            // containers owned by 5 and ad containers owned by 7 are kept, while a plain one owned
            // by 7 is skipped.
            if (next.ownerId != accountId) {
                if (!next.isAds) {
                    continue
                }
            }
            list2.add(next)
        }
        // When nothing passes, the first input container is returned alone, so a non-empty input
        // never yields an empty result; an empty input yields an empty list.
        return if (!list2.isNotEmpty()) {
            if (list.isNotEmpty()) {
                val it = list[0]
                return ArrayList(arrayListOf(it))
            }
            ArrayList()
        } else {
            list2
        }
    }

    private class ResponseStoriesMapper :
        Function<GetStoriesResponse, ArrayList<StoriesContainer>> {

        @Throws(Exception::class)
        override
        fun apply(getStoriesResponse: GetStoriesResponse): ArrayList<StoriesContainer> {
            return getStoriesResponse.containers
        }

        companion object {
            /**
             * The mapper holds no state, so one shared instance serves every loadStories call.
             */
            val instance: ResponseStoriesMapper =
                ResponseStoriesMapper()
        }
    }

    companion object {
        @JvmField
        val instance: StoryDataLoader = StoryDataLoader()

        @JvmStatic
        fun loadNarrative(ninfo: NarrativeInfo): Observable<Narrative> {
            return NarrativeGetById(ninfo.id, ninfo.ownerId).toObservable()
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        }

        @JvmStatic
        fun loadStories(
            full_id: String,
            type: LoadContext
        ): Observable<ArrayList<StoriesContainer>> {
            // A full id such as "12_34" splits into "12" and "34"; with fewer than two parts the
            // stream fails instead of throwing.
            val ids = full_id.split("_")
            if (ids.size < 2) {
                return Observable.error(Exception("invalid story full id"))
            }
            val owner_id = ids[0].toIntValue()
            val req: ApiRequest<GetStoriesResponse>
            // ALL and NEW request by owner with ad parameters; ALL_BY_SINGLE_STORY and other
            // contexts request by the full id, the former with an extra true flag.
            req = when (type) {
                LoadContext.ALL -> {
                    StoriesGet(0, owner_id, false, AdsUtil.getAdsParams())
                }
                LoadContext.NEW -> {
                    StoriesGet(owner_id, false, AdsUtil.getAdsParams())
                }

                LoadContext.ALL_BY_SINGLE_STORY -> StoriesGetById(full_id, true)
                else -> StoriesGetById(full_id)
            }
            return req.toObservable()
                .delay(500, TimeUnit.MILLISECONDS)
                .map(ResponseStoriesMapper.instance)
                .map { res ->
                    if (type == LoadContext.NEW) instance.selectStories(
                        res,
                        owner_id
                    ) else res
                }
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
