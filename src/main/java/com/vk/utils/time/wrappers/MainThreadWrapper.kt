package com.vk.utils.time.wrappers

import android.os.Handler
import android.os.Looper
import com.vk.utils.g.ServerTimeResolver

/** Hands the answer to the callback on the main thread. */
class MainThreadWrapper(private val callback: ServerTimeResolver.Callback) : ServerTimeResolver.Callback {
    private val main = Handler(Looper.getMainLooper())

    override fun onSuccess(time: Long) {
        main.post { callback.onSuccess(time) }
    }

    override fun onFailure() {
        main.post { callback.onFailure() }
    }
}
