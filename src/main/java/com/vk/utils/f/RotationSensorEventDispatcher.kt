/*
 * Turns game-rotation-vector sensor events into X,Y rotation values and passes them to registered
 * providers. The listener is registered with SensorManager only while at least one provider is
 * present: the first add registers it, and the last removal unregisters it and resets the
 * interpreter and the stored last values. Each event goes through the interpreter. The dispatcher
 * takes x from angle index 2 and y from negated index 1. Absolute providers get x,y as they are,
 * and delta providers get the change since the previously dispatched pair.
 */
package com.vk.utils.f

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.vk.core.util.AppContextHolder
import com.vk.log.L

/**
 * объект, конвертирующий события сенсора поворота в изменения позиции X,Y
 */
object RotationSensorEventDispatcher : SensorEventListener {
    private val interpreter = RotationSensorEventInterpreter()

    private val absoluteProviders = ArrayList<RotationSensorEventProvider>()
    private val deltaProviders = ArrayList<RotationSensorEventProvider>()

    private var lastX = 0f
    private var lastY = 0f

    private fun onProviderAdded() {
        // Registration happens only on the step from zero providers to one. ArrayList keeps
        // duplicates, so a provider added twice is called twice per event and needs two removals.
        if (absoluteProviders.size + deltaProviders.size == 1)
            register()
    }

    @JvmStatic
    fun addDeltaProvider(provider: RotationSensorEventProvider) {
        deltaProviders.add(provider)
        onProviderAdded()
    }

    private fun onProviderRemoved() {
        // Removing a provider that is not in either list changes nothing, but the emptiness check
        // still runs.
        if (absoluteProviders.size + deltaProviders.size == 0)
            unregister()
    }

    @JvmStatic
    fun addAbsoluteProvider(provider: RotationSensorEventProvider) {
        absoluteProviders.add(provider)
        onProviderAdded()
    }

    private fun register() {
        val context = AppContextHolder.context

        try {
            (context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.let {
                // Exceptions are caught and logged below, so a failed registration leaves
                // providers in the lists but no events arrive.
                it.registerListener(this, it.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_GAME)
            }

            // The display rotation is read only here, so a screen rotation made while already
            // registered is not seen until the next registration.
            interpreter.updateDisplayRotation(context)
        } catch (e: Exception) {
            L.e(e)
        }
    }

    @JvmStatic
    fun removeDeltaProvider(provider: RotationSensorEventProvider) {
        deltaProviders.remove(provider)
        onProviderRemoved()
    }

    @JvmStatic
    fun removeAbsoluteProvider(provider: RotationSensorEventProvider) {
        absoluteProviders.remove(provider)
        onProviderRemoved()
    }

    private fun unregister() {
        (AppContextHolder.context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.unregisterListener(this)
        // Clearing the reference makes the first event after the next registration capture a new
        // reference instead of producing output.
        interpreter.reset()
        lastX = 0f
        lastY = 0f
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val delta = interpreter.computeAngleDelta(event)

        delta?.let {
            // Example: a delta of [a, 0.3, 0.5] gives x = 0.5 and y = -0.3. A delta provider with
            // lastX = 0.2 receives 0.3.
            val x = it[2]
            val y = -it[1]

            for (i in absoluteProviders.indices) {
                absoluteProviders[i].onRotationChanged(x, y)
            }

            for (i in deltaProviders.indices) {
                deltaProviders[i].onRotationDelta(x - lastX, y - lastY)
            }

            // These are stored after both loops, so delta providers see the change since the
            // previous event. After a reset the last values are 0, so the first delta equals the
            // absolute value.
            lastX = x
            lastY = y
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
