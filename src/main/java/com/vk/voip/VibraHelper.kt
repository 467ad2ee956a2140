package com.vk.voip

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.vk.core.util.AppContextHolder

/** Vibration patterns of the call screen. */
object VibraHelper {
    private val vibrator: Vibrator
        get() = AppContextHolder.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /** repeat is the pattern index to loop from, -1 plays it once. */
    fun vibrate(repeat: Int, vararg pattern: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, repeat)
        }
    }

    fun cancel() = vibrator.cancel()
}
