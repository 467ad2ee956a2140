package com.vk.core.extensions

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/** Shows a progress dialog meanwhile, and delivers the result no sooner than minDelayMs after subscription. */
fun <T> Observable<T>.withProgress(context: Context, minDelayMs: Long = 0): Observable<T> =
    Observable.zip(this, Observable.timer(minDelayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()),
        io.reactivex.functions.BiFunction<T, Long, T> { value, _ -> value })
        .wrapProgress(context)
