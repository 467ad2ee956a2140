package com.vk.core.extensions

import android.app.ProgressDialog
import android.content.Context
import io.reactivex.Observable

/** Waits for the first item; null when the source completes empty or fails. */
fun <T> Observable<T>.blockingGetOrNull(): T? = try {
    blockingFirst()
} catch (e: Throwable) {
    null
}

/** Shows a progress dialog from subscription until the stream ends or is disposed (none without a context). */
fun <T> Observable<T>.wrapProgress(context: Context?): Observable<T> = if (context == null) this else Observable.defer {
    val dialog = ProgressDialog(context)
    dialog.setCancelable(false)
    dialog.show()
    this.doFinally { if (dialog.isShowing) dialog.dismiss() }
}

fun <T> Observable<T>.subscribeNext(onNext: (T) -> Unit): io.reactivex.disposables.Disposable = subscribe(onNext)
