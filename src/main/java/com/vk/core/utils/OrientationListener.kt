/*
 * While listening, sets the activity's requested orientation to the device's nearest quarter turn.
 * Sensor events arrive only after the base class's enable is called.
 */
package com.vk.core.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

/** While listening, turns the activity with the device; reset gives back the orientation it had. */
class OrientationListener(private val activity: Activity) : OrientationEventListener(activity) {
    private val initialOrientation = activity.requestedOrientation
    private var listening = false

    fun startListening() {
        listening = true
    }

    fun stopListening() {
        listening = false
    }

    fun reset() {
        activity.requestedOrientation = initialOrientation
    }

    override fun onOrientationChanged(orientation: Int) {
        if (!listening || orientation == ORIENTATION_UNKNOWN) return
        // Adding 45 rounds to the nearest quarter turn: 100 degrees gives 145 / 90 = 1, reverse
        // landscape, and 350 gives 395 / 90 = 4, which % 4 turns into 0, portrait.
        activity.requestedOrientation = when ((orientation + 45) / 90 % 4) {
            1 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            2 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            3 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
