/*
 * Measures how far the device has turned from a reference orientation as three angles scaled into
 * -1..1. The first event after creation or reset only stores the reference matrix, remapped for
 * the display rotation, and returns null. Later events build the current matrix, remap it the same
 * way, and compare it with the reference using SensorManager.getAngleChange. The display rotation
 * should be set before the reference is taken, so that both matrices use the same axes.
 */
package com.vk.utils.f

import android.content.Context
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.view.WindowManager

class RotationSensorEventInterpreter {
    /**
     * This array is reused to hold the first four values of longer events, so only the first such
     * event allocates.
     */
    private var lastValues: FloatArray? = null
    /**
     * This is the shared output buffer. The returned array is overwritten on every call, so
     * callers must read it before the next event.
     */
    private val angleDelta = FloatArray(3)
    /**
     * These are 4x4 matrices (16 floats), the form that getRotationMatrixFromVector fills here.
     */
    private val referenceMatrix = FloatArray(16)
    private val currentMatrix = FloatArray(16)
    private val remappedMatrix = FloatArray(16)
    private var displayRotation = 0
    private var hasReference = false
    /**
     * With a factor of 2, a turn of pi/2 radians reaches the clamp: 1.571 / 3.1416 = 0.5, and 0.5
     * * 2 = 1.0.
     */
    private var sensitivity = 2f

    private fun updateReference(values: FloatArray) {
        SensorManager.getRotationMatrixFromVector(currentMatrix, values)
        remapToScreen(currentMatrix, referenceMatrix)
        hasReference = true
    }

    /** For rotations 1 to 3 the matrix is remapped so the axes follow the screen; otherwise it is copied as is. */
    private fun remapToScreen(source: FloatArray, target: FloatArray) {
        when (displayRotation) {
            1 -> SensorManager.remapCoordinateSystem(source, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, target)
            2 -> SensorManager.remapCoordinateSystem(source, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, target)
            3 -> SensorManager.remapCoordinateSystem(source, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, target)
            else -> System.arraycopy(source, 0, target, 0, 16)
        }
    }

    private fun extractValues(event: SensorEvent): FloatArray {
        // Events carrying more than four values are cut to their first four before the matrix is
        // built.
        if (event.values.size > 4) {
            val v = if (lastValues == null) FloatArray(4) else lastValues!!
            lastValues = v
            System.arraycopy(event.values, 0, v, 0, 4)
            return v
        } else
            return event.values
    }

    fun reset() {
        // Only the flag is cleared. The old matrix stays in place until the next event overwrites
        // it as the new reference.
        hasReference = false
    }

    fun updateDisplayRotation(context: Context) {
        // Display rotation is 0..3 (ROTATION_0 to ROTATION_270), which are the cases that
        // remapToScreen switches on.
        displayRotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
    }

    fun computeAngleDelta(event: SensorEvent?): FloatArray? {
        if (event == null) return null
        val values = extractValues(event)

        if (!hasReference) {
            updateReference(values)
            // Because this path returns null, the dispatcher sends nothing for the event that sets
            // the reference.
            return null // no change yet
        }

        SensorManager.getRotationMatrixFromVector(currentMatrix, values)

        // For rotations 1 to 3 the current matrix is remapped so the axes follow the screen, as the reference was.
        when (displayRotation) {
            // For rotation 0 a remap would only copy the matrix, so the current matrix is used
            // directly.
            0 -> SensorManager.getAngleChange(angleDelta, currentMatrix, referenceMatrix)
            else -> {
                remapToScreen(currentMatrix, remappedMatrix)
                SensorManager.getAngleChange(angleDelta, remappedMatrix, referenceMatrix)
            }
        }

        // convert to -1..1 range
        for (i in angleDelta.indices) {
            // Example: 0.5 rad / 3.1416 = 0.159, and 0.159 * 2 = 0.318. For 2.0 rad: 2.0 / 3.1416
            // = 0.637, and 0.637 * 2 = 1.27, which is clamped to 1.0.
            angleDelta[i] /= Math.PI.toFloat()
            angleDelta[i] *= sensitivity
            angleDelta[i] = when {
                angleDelta[i] > 1.0f -> 1.0f
                angleDelta[i] < -1.0f -> -1.0f
                else -> angleDelta[i]
            }

        }

        return angleDelta
    }
}
