/*
 * Wraps a WebAuthApiCommand so that its blocking execute runs on RxJava's io scheduler. The answer
 * or the error then reaches the given consumers on the Android main thread.
 */
package com.vk.auth.ext

import com.vk.auth.api.commands.WebAuthApiCommand
import com.vk.auth.api.models.WebAuthAnswer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/** Runs web sign-in commands off the main thread, answering on it. */
object WebAuthApiCommandExt {
    @JvmStatic
    fun toRequest(command: WebAuthApiCommand) = Request(command)

    class Request(private val command: WebAuthApiCommand) {
        // Each call runs the command again, and any exception thrown by execute goes to onError.
        fun execute(onSuccess: Consumer<WebAuthAnswer>, onError: Consumer<Throwable>): Disposable =
            Observable.fromCallable { command.execute() }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError)
    }
}
