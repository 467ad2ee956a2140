/*
 * Streams a URL's body into a file inside Observable.create, on the subscribing thread. It emits a
 * DownloadResult for each chunk when the length is known, then a final completed one at 1.0. An
 * exception thrown inside create reaches the subscriber as onError.
 */
package com.vk.core.network

import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/** Downloads a url into a file, telling the progress on the way; the last result is the completed one. */
object RxFileDownloader {

    class DownloadResult(val progress: Float, val file: File, private val completed: Boolean) {
        fun isInProgress() = !completed
        fun isCompleted() = completed
    }

    @JvmStatic
    fun download(url: String, file: File): Observable<DownloadResult> = Observable.create { emitter ->
        val connection = URL(url).openConnection()
        val total = connection.contentLengthLong
        // Creates any missing parent directories before FileOutputStream opens the file.
        file.parentFile?.mkdirs()
        connection.getInputStream().use { input ->
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(8192)
                var done = 0L
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    output.write(buffer, 0, n)
                    done += n
                    // An unknown length (-1) gives no progress items, only the final one. For
                    // example, 4096 of 16384 bytes gives a progress of 0.25.
                    if (total > 0) emitter.onNext(DownloadResult(done.toFloat() / total, file, false))
                }
            }
        }
        emitter.onNext(DownloadResult(1f, file, true))
        emitter.onComplete()
    }
}
