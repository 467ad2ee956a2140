package com.vk.utils.f

/** Gets the device tilt: absolute (from the first reading) or the change since the last one, each -1..1. */
interface RotationSensorEventProvider {
    fun onRotationChanged(x: Float, y: Float) {}
    fun onRotationDelta(dx: Float, dy: Float) {}
}
