package com.vk.utils.g

/** Asks a server for its time; resolve() runs off the main thread and answers through the callback. */
interface ServerTimeResolver {
    fun resolve(callback: Callback)

    /** False when the server's answers may go backwards, so they are not to be trusted. */
    fun isMonotonic(): Boolean

    interface Callback {
        fun onSuccess(time: Long) {}
        fun onFailure() {}
    }
}
