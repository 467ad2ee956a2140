package com.vk.core.concurrent

import io.reactivex.Scheduler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object VkExecutors {
    private val highPriority by lazy { Executors.newSingleThreadExecutor() }

    /** Runs short tasks in order, off the main thread. */
    @JvmStatic
    fun highPriority(): ExecutorService = highPriority

    @JvmStatic
    fun ioScheduler(): Scheduler = Schedulers.io()

    /** For network calls. */
    val networkScheduler: Scheduler get() = Schedulers.io()

    @JvmStatic
    fun mainScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
