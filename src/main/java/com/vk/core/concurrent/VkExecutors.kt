package com.vk.core.concurrent

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object VkExecutors {
    private val highPriority by lazy { Executors.newSingleThreadExecutor() }

    /** Runs short tasks in order, off the main thread. */
    @JvmStatic
    fun highPriority(): ExecutorService = highPriority

    private val background: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private val toggles: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private val logs: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    fun ioScheduler(): Scheduler = Schedulers.io()

    /** For network calls. */
    val networkScheduler: Scheduler get() = Schedulers.io()

    @JvmStatic
    fun mainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun getComputationScheduler(): Scheduler = Schedulers.computation()

    /** Small writes off the main thread, one at a time. */
    @JvmStatic
    fun getBackgroundExecutor(): ExecutorService = background

    /** Toggle storage work, in order. */
    @JvmStatic
    fun getToggleExecutor(): ExecutorService = toggles

    /** Log files and archives. */
    @JvmStatic
    fun getLogExecutor(): ExecutorService = logs
}
