/*
 * Listens to the proximity sensor between start() and stop(), calls the given callback on each
 * reading, and keeps the latest result for isNear().
 */
package com.vk.voip

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/** The proximity sensor during a call: tells whether the phone is held to the ear. */
class ProximityManager(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var near = false
    private var onChange: () -> Unit = {}

    fun start(onChange: () -> Unit) {
        this.onChange = onChange
        // On a device without a proximity sensor nothing is registered, so isNear() stays false.
        sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    fun stop() {
        sensorManager.unregisterListener(this)
        near = false
    }

    fun isNear() = near

    override fun onSensorChanged(event: SensorEvent) {
        // Any reading below the sensor's maximum range counts as near; for example, with a 5 cm
        // maximum, 0 gives near and 5 gives far.
        near = event.values[0] < event.sensor.maximumRange
        onChange()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
