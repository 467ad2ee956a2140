package com.vk.log

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.vk.core.concurrent.VkExecutors
import com.vk.log.settings.FileSettingsBuilder
import com.vk.log.settings.LoggerBuilder

/** The app's log: each call joins its arguments into one line, a Throwable as its stack trace. */
object L {
    private const val TAG = "lite"

    /** Told where the log file is ("" when it could not be written). */
    interface Callback {
        fun onLogFileReady(path: String)
        fun hasStoragePermission(): Boolean
    }

    @Volatile
    private var initialized = false
    var logLevels = intArrayOf()
        private set
    var logger: LoggerBuilder? = null
        private set

    @JvmStatic fun isInitialized() = initialized

    /** Writes the log file's header in the background, then hands its path to the callback on the main thread. */
    @JvmStatic fun init(logger: LoggerBuilder, file: FileSettingsBuilder, callback: Callback) {
        initialized = true
        this.logger = logger
        VkExecutors.getLogExecutor().execute {
            val path = file.createLogFile()
            Handler(Looper.getMainLooper()).post { callback.onLogFileReady(path) }
        }
    }

    @JvmStatic fun setLogLevels(levels: IntArray) {
        logLevels = levels
    }

    private fun join(args: Array<out Any?>): String =
        args.joinToString(" ") { if (it is Throwable) Log.getStackTraceString(it) else it.toString() }

    @JvmStatic fun d(vararg args: Any?) { Log.d(TAG, join(args)) }
    @JvmStatic fun debug(vararg args: Any?) = d(*args)
    @JvmStatic fun info(vararg args: Any?) { Log.i(TAG, join(args)) }
    @JvmStatic fun w(vararg args: Any?) { Log.w(TAG, join(args)) }
    @JvmStatic fun e(vararg args: Any?) { Log.e(TAG, join(args)) }
    @JvmStatic fun error(vararg args: Any?) = e(*args)
    @JvmStatic fun logError(t: Throwable) = e(t)
    @JvmStatic fun formatStackTrace(trace: Array<StackTraceElement>): String = trace.joinToString("\n") { "\tat $it" }
    @JvmStatic fun logException(t: Throwable) = e(t)
}
