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

/**
 * Shows a progress dialog from subscription (after [timeout] ms, when given) until the stream ends or is
 * disposed; none without a context. [onlyCached]: a quick (cached) answer shows no dialog at all.
 * The dialog lives on the main thread, whichever thread subscribes.
 */
@JvmOverloads
fun <T> Observable<T>.wrapProgress(context: Context?, timeout: Long = 0, onlyCached: Boolean = false): Observable<T> =
    if (context == null) this else Observable.defer {
        val handler = android.os.Handler(android.os.Looper.getMainLooper())
        val onMain = { r: Runnable -> if (android.os.Looper.myLooper() == handler.looper) r.run() else handler.post(r) }
        var dialog: ProgressDialog? = null
        val show = Runnable { dialog = ProgressDialog(context).apply { setCancelable(false); show() } }
        if (timeout > 0 || onlyCached) handler.postDelayed(show, timeout) else onMain(show)
        this.doFinally {
            onMain(Runnable {
                handler.removeCallbacks(show)
                dialog?.takeIf { it.isShowing }?.dismiss()
            })
        }
    }

fun <T> Observable<T>.subscribeNext(onNext: (T) -> Unit): io.reactivex.disposables.Disposable = subscribe(onNext)
