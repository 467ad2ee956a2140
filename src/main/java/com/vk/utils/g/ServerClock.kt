/*
 * Keeps the difference between the device clock and a server clock so that getServerTimeMillis can
 * return device time minus that difference. The difference is stored in SharedPreferences. init
 * must run first: it loads the stored difference, keeps the resolver and listener, and registers a
 * receiver for time, date and timezone broadcasts. requestServerTime asks the resolver on a single
 * background thread, wrapped for retries and callback delivery. On success it saves the new
 * difference before calling back. start runs one sync at once and schedules an inexact repeating
 * alarm every syncInterval.
 */
package com.vk.utils.g

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.SystemClock
import androidx.annotation.MainThread
import com.vk.utils.time.wrappers.MainThreadWrapper
import com.vk.utils.time.wrappers.RetryWrapper
import java.util.concurrent.Executors

object ServerClock {
    private const val KEY_TIME_DIFF = "ServerTimeProvider_KEY_TIME_DIFF"
    private const val PREFS_NAME = "ServerTimeProvider_LIB_TIME_CONFIG"

    // one hour
    private var syncInterval: Long = 3600000L

    @JvmStatic
    var retryCount = 3
        private set

    @JvmStatic
    var retryDelay = 1000L
        private set

    private var prefs: SharedPreferences? = null
    @Volatile
    private var timeDiff: Long = 0
    private var resolver: ServerTimeResolver? = null
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * This is the boot time, computed as wall clock minus elapsed, taken at init, at the last
     * save, or at the last time change. onSystemTimeChanged compares against it.
     */
    private var lastElapsedRealtime: Long = 0
    private var lastWallTime: Long = System.currentTimeMillis()
    private var timeChangeListener: ((Long, Long)->Unit)? = null
    private var connectivityReceiver: com.vk.utils.time.receivers.ConnectivityCheckerReceiver? = null

    @JvmStatic
    fun init(application: Application, resolver: ServerTimeResolver?, timeChangeListener: ((Long, Long)->Unit)?) {
        this.lastElapsedRealtime = getBootTimeMillis()
        this.resolver = resolver
        // A difference saved by an earlier run is restored here, or 0 if none was saved.
        this.timeDiff = getPrefs(application).getLong(KEY_TIME_DIFF, 0)
        this.timeChangeListener = timeChangeListener

        application.registerReceiver(com.vk.utils.time.receivers.TimeChangedReceiver(), IntentFilter().apply {
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_DATE_CHANGED)
        })
    }

    @JvmStatic
    fun getServerTimeMillis(): Long {
        return System.currentTimeMillis() - timeDiff
    }

    fun saveServerTime(context: Context, serverTime: Long) {
        timeDiff = System.currentTimeMillis() - serverTime
        lastElapsedRealtime = getBootTimeMillis()
        getPrefs(context).edit().putLong(KEY_TIME_DIFF, timeDiff).apply()
    }

    @JvmStatic
    fun requestServerTime(context: Context, @MainThread callback: ServerTimeResolver.Callback) {
        // When offline, no request is made and the callback is never invoked.
        if (!isNetworkConnected(context)) {
            registerConnectivityReceiver(context)
            return
        } else if (resolver?.isMonotonic() == false)
            return

        val mainThreadCallback = MainThreadWrapper(object : ServerTimeResolver.Callback {
            override fun onFailure() {
                callback.onFailure()
            }

            override fun onSuccess(time: Long) {
                // The difference is saved before the caller's onSuccess runs, so the caller
                // already reads the new server time.
                saveServerTime(context, time)
                removeConnectivityReceiver(context)
                callback.onSuccess(time)
            }
        })
        val runnable = RetryWrapper(resolver, retryCount, mainThreadCallback)
        executor.submit(Runnable { resolver?.resolve(runnable) })
    }

    private fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network counts as disconnected.
        return cm.activeNetworkInfo?.isConnectedOrConnecting ?: false
    }

    private fun getPrefs(context: Context): SharedPreferences {
        // SharedPreferences is cached after the first call. Later contexts reuse the first one.
        var prefs2 = prefs
        return if (prefs2 != null)
            prefs2
        else {
            prefs2 = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs = prefs2
            prefs2
        }
    }

    private fun registerConnectivityReceiver(context: Context) {
        // The receiver is registered only once. Repeated offline requests while it exists do
        // nothing here.
        if (connectivityReceiver == null) {
            connectivityReceiver = com.vk.utils.time.receivers.ConnectivityCheckerReceiver()
            context.applicationContext.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    private fun scheduleSync(context: Context) {
        // Cancelling first replaces any earlier alarm. The first alarm fires one interval from now
        // on ELAPSED_REALTIME, which does not wake the device.
        cancelSync(context)

        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + syncInterval, syncInterval, createSyncPendingIntent(context))
    }

    @JvmStatic
    fun start(context: Context) {
        sync(context)
        scheduleSync(context)
    }

    @JvmStatic
    fun cancelSync(context: Context) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.cancel(createSyncPendingIntent(context))
    }

    fun onSystemTimeChanged() {
        val currentElapsedRealtime = getBootTimeMillis()
        // If the user moves the wall clock forward by 60,000 ms, the boot time rises by 60,000 and
        // so does the difference. The server time estimate therefore stays unchanged.
        timeDiff += (currentElapsedRealtime - lastElapsedRealtime)
        lastElapsedRealtime = currentElapsedRealtime
        val currentWallTime = System.currentTimeMillis()
        // The listener receives the previous and the new wall-clock time.
        timeChangeListener?.invoke(lastWallTime, currentWallTime)
        lastWallTime = currentWallTime
    }

    fun sync(context: Context) {
        // This relies on the Callback interface's default method bodies, so the result is ignored.
        requestServerTime(context, object : ServerTimeResolver.Callback {})
    }

    private fun removeConnectivityReceiver(context: Context) {
        // Unregister errors, such as a receiver that is not registered, are swallowed, and the
        // field is cleared either way.
        try {
            connectivityReceiver?.let {
                context.applicationContext.unregisterReceiver(it)
            }
        } catch (ignored: Exception) {}

        connectivityReceiver = null
    }

    private fun createSyncPendingIntent(context: Context): PendingIntent {
        // The same request code and Intent give a matching PendingIntent each time, which lets
        // cancelSync cancel the scheduled alarm.
        return PendingIntent.getBroadcast(context, 0, Intent(context, com.vk.utils.time.receivers.TimeSyncRequestedReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
    }

    @MainThread
    private fun getBootTimeMillis(): Long {
        // Wall-clock time at boot. It stays constant unless the wall clock itself is changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime()
    }
}
