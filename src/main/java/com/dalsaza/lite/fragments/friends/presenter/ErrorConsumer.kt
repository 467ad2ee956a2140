/*
 * Logs any load error and marks the Friends store as not loaded.
 */
package com.dalsaza.lite.fragments.friends.presenter

import com.vk.log.L
import com.dalsaza.lite.data.Friends

import io.reactivex.functions.Consumer

internal object ErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
            L.error(t)
            Friends.setLoaded(false)
    }
}
