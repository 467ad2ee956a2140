/*
 * Reads the default display's rotation each time it is asked, with no listener behind it.
 */
package com.vk.voip

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import com.vk.core.util.AppContextHolder

/** The device orientation sent with video, in degrees (0, 90, 180, 270). */
object VoipOrientationListener {
    fun getCurrentOrientation(): Int {
        val dm = AppContextHolder.context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // Rotation constants 0 to 3 times 90 give degrees, so ROTATION_270 (3) gives 270; a
        // missing display gives 0.
        return (dm.getDisplay(Display.DEFAULT_DISPLAY)?.rotation ?: 0) * 90
    }
}
