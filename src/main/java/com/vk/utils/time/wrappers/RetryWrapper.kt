package com.vk.utils.time.wrappers

import com.vk.utils.g.ServerClock
import com.vk.utils.g.ServerTimeResolver
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Asks the resolver again after a failure, ServerClock.retryDelay later, until retryCount tries have failed. */
class RetryWrapper(
    private val resolver: ServerTimeResolver?,
    private val retryCount: Int,
    private val callback: ServerTimeResolver.Callback
) : ServerTimeResolver.Callback {
    @Volatile
    private var tries = 1

    override fun onSuccess(time: Long) = callback.onSuccess(time)

    override fun onFailure() {
        if (resolver == null || tries >= retryCount) {
            callback.onFailure()
            return
        }
        tries++
        // the wait does not hold up the clock's other requests
        retries.schedule({ resolver.resolve(this) }, ServerClock.retryDelay, TimeUnit.MILLISECONDS)
    }

    private companion object {
        val retries = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "server-time-retry").apply { isDaemon = true } }
    }
}
