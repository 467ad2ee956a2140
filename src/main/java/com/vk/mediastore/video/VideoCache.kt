/*
 * Downloads a video once into the cache's video folder and reports its local file URI. A file
 * already present is reported at once on the caller's thread; otherwise a new thread streams into
 * a part file, reports progress, then renames the part file into place.
 */
package com.vk.mediastore.video

import com.vk.core.util.AppContextHolder
import java.io.File
import java.net.URL

/** Videos downloaded once into the app's cache folder, by address. */
object VideoCache {

    interface DownloadListener {
        /** progress: 0..1. */
        fun onProgress(progressValue: Float)

        fun onSuccess(trueUrl: String, cachedUrl: String)
    }

    /**
     * The name is the address's hash code in hex, e.g. a hash code of 255 gives ff.mp4, so
     * addresses with equal hash codes share one file.
     */
    fun file(url: String): File = File(File(AppContextHolder.context.cacheDir, "video"), Integer.toHexString(url.hashCode()) + ".mp4")

    /** On a worker thread; a file already downloaded is given at once. Failures leave the listener unanswered. */
    fun download(url: String, listener: DownloadListener) {
        val target = file(url)
        if (target.exists()) {
            listener.onSuccess(url, target.toURI().toString())
            return
        }
        Thread {
            try {
                target.parentFile?.mkdirs()
                // The part file keeps a half-written download from passing the exists check.
                val tmp = File.createTempFile(target.name, ".part", target.parentFile)
                val connection = URL(url).openConnection()
                val total = connection.contentLength.toFloat()
                connection.getInputStream().use { input ->
                    tmp.outputStream().use { output ->
                        val buffer = ByteArray(16384)
                        var done = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            // Skipped when the size is unknown (-1); 8192 of 16384 bytes reports
                            // 0.5.
                            if (total > 0) listener.onProgress(done / total)
                        }
                    }
                }
                tmp.renameTo(target)
                listener.onSuccess(url, target.toURI().toString())
            } catch (e: Exception) {
                com.vk.log.L.e("VideoCache", e)
            }
        }.start()
    }
}
