package com.vk.utils.time.wrappers

import com.vk.utils.g.ServerClock
import com.vk.utils.g.ServerTimeResolver

/** Asks the resolver again after a failure, ServerClock.retryDelay apart, until retryCount tries have failed. */
class RetryWrapper(
    private val resolver: ServerTimeResolver?,
    private val retryCount: Int,
    private val callback: ServerTimeResolver.Callback
) : ServerTimeResolver.Callback {
    private var tries = 1

    override fun onSuccess(time: Long) = callback.onSuccess(time)

    override fun onFailure() {
        if (resolver == null || tries >= retryCount) {
            callback.onFailure()
            return
        }
        tries++
        Thread.sleep(ServerClock.retryDelay)
        resolver.resolve(this)
    }
}
