package com.vk.stats

import android.os.SystemClock
import com.vk.core.preference.Preference

/** Time the user spends in each app section, summed in the "app_use_time" settings (ms). */
object AppUseTime {
    private const val PREFS = "app_use_time"
    private val started = HashMap<Any, Long>()

    enum class Section { money_transfers }

    @JvmStatic
    fun resume(section: Section, owner: Any) {
        started[owner] = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun pause(section: Section, owner: Any) {
        val start = started.remove(owner) ?: return
        Preference.putLong(PREFS, section.name, Preference.getLong(PREFS, section.name) + SystemClock.elapsedRealtime() - start)
    }
}
