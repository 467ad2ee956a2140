package com.vk.log

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.vk.core.concurrent.VkExecutors
import com.vk.log.settings.FileSettingsBuilder
import com.vk.log.settings.LoggerBuilder
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's log: each call joins its arguments into one line, a Throwable as its stack trace, and
 * sends it to android.util.Log; once init ran, lines of the enabled levels also go to the log file.
 */
object L {
    private const val TAG = "lite"

    /** The levels as setLogLevels and the debug_log_config config ("2,8") name them. */
    enum class Level(val code: Int) { DEBUG(1), INFO(2), WARNING(4), ERROR(8), EXCEPTION(16) }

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
    private var file: File? = null
    private var configLevels: List<Int>? = null
    /** Used on the log executor's one thread only. */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    @JvmStatic fun isInitialized() = initialized

    /**
     * Reads the levels the logger's config names, writes the log file's header in the background,
     * then hands its path to the callback on the main thread.
     */
    @JvmStatic fun init(logger: LoggerBuilder, file: FileSettingsBuilder, callback: Callback) {
        this.logger = logger
        configLevels = logger.config()?.split(',')?.mapNotNull { it.trim().toIntOrNull() }?.ifEmpty { null }
        initialized = true
        VkExecutors.getLogExecutor().execute {
            val path = file.createLogFile()
            this.file = if (path.isEmpty()) null else File(path)
            Handler(Looper.getMainLooper()).post { callback.onLogFileReady(path) }
        }
    }

    @JvmStatic fun setLogLevels(levels: IntArray) {
        logLevels = levels
    }

    private fun join(args: Array<out Any?>): String =
        args.joinToString(" ") { if (it is Throwable) Log.getStackTraceString(it) else it.toString() }

    /** The config's levels when it names any, else those set by setLogLevels. */
    private fun isEnabled(level: Level): Boolean = configLevels?.contains(level.code) ?: (level.code in logLevels)

    private fun log(level: Level, priority: Int, args: Array<out Any?>) {
        val line = join(args)
        Log.println(priority, TAG, line)
        if (initialized && isEnabled(level)) {
            val now = Date()
            VkExecutors.getLogExecutor().execute {
                try {
                    file?.appendText("${timeFormat.format(now)} ${level.name} $line\n")
                } catch (e: IOException) {
                    Log.w(TAG, e)
                }
            }
        }
    }

    @JvmStatic fun d(vararg args: Any?) = log(Level.DEBUG, Log.DEBUG, args)
    @JvmStatic fun debug(vararg args: Any?) = d(*args)
    @JvmStatic fun info(vararg args: Any?) = log(Level.INFO, Log.INFO, args)
    @JvmStatic fun w(vararg args: Any?) = log(Level.WARNING, Log.WARN, args)
    @JvmStatic fun e(vararg args: Any?) = log(Level.ERROR, Log.ERROR, args)
    @JvmStatic fun error(vararg args: Any?) = e(*args)
    @JvmStatic fun logError(t: Throwable) = logException(t)
    @JvmStatic fun formatStackTrace(trace: Array<StackTraceElement>): String = trace.joinToString("\n") { "\tat $it" }
    @JvmStatic fun logException(t: Throwable) = log(Level.EXCEPTION, Log.ERROR, arrayOf(t))
}
