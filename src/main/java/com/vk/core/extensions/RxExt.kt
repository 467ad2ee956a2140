package com.vk.core.extensions

import android.app.ProgressDialog
import android.content.Context
import io.reactivex.Observable

/** Shows a progress dialog from subscription until the stream ends or is disposed. */
fun <T> Observable<T>.wrapProgress(context: Context): Observable<T> = Observable.defer {
    val dialog = ProgressDialog(context)
    dialog.setCancelable(false)
    dialog.show()
    this.doFinally { if (dialog.isShowing) dialog.dismiss() }
}
