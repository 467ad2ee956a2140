package com.vk.log

import android.util.Log

/** The app's log: each call joins its arguments into one line, a Throwable as its stack trace. */
object L {
    private const val TAG = "lite"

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
