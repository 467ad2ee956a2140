/*
 * Sends ad statistics pixel requests for a story entry when a matching view action happens.
 * trackPixel keeps the entry's adsStatActions whose viewAction is the very same instance as the
 * given action. It skips URLs already in sentPixels, records each new URL, and runs a
 * PixelRequestTask on the IO scheduler, discarding both results and errors.
 */
package com.vk.stories

import com.vk.api.base.ApiConfig
import com.vk.api.internal.HttpUrlCall
import com.vk.core.concurrent.VkExecutors
import com.vk.core.util.RxUtil
import com.vk.dto.stories.model.StoryEntry
import com.vk.dto.stories.model.StoryViewAction
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.Callable

class StoriesPixelsController {
    private val sentPixels = HashSet<String>()

    fun trackPixel(action: StoryViewAction, entry: StoryEntry) {
        entry.adsStatActions?.let { pixels ->
            pixels.asSequence()
                .filter { action === it.viewAction() }
                .map { it.url() }
                // each pixel url is requested only once
                .filter { !sentPixels.contains(it) }
                .forEach {
                    // The URL is recorded before the request runs, so a failed request is not
                    // retried by this instance.
                    sentPixels.add(it)

                    Observable.fromCallable(PixelRequestTask(it))
                        .subscribeOn(VkExecutors.ioScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxUtil.emptyConsumer(), RxUtil.emptyConsumer())
                }
        }
    }

    private class PixelRequestTask(private val url: String) : Callable<Unit?> {

        override fun call(): Unit? {
            // In RxJava 2 a null from fromCallable is signalled as an error, which the empty error
            // consumer drops.
            val apiManager = ApiConfig.apiManager ?: return null
            apiManager.execute(HttpUrlCall(url, fireAndForget = true))
            return Unit
        }
    }
}
