package com.vk.voip

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.vk.core.util.AppContextHolder

/** Vibration patterns of the call screen. */
object VibraHelper {
    private val vibrator: Vibrator
        get() = AppContextHolder.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /** repeat is the pattern index to loop from, -1 plays it once. */
    fun vibrate(repeat: Int, vararg pattern: Long) = vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat))

    fun cancel() = vibrator.cancel()
}
