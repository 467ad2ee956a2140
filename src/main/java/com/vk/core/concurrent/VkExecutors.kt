package com.vk.core.concurrent

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object VkExecutors {
    @JvmStatic
    fun ioScheduler(): Scheduler = Schedulers.io()

    @JvmStatic
    fun mainScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
