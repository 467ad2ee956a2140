package com.vk.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import io.reactivex.Observable

/** The device's position, from the newest location the system knows. */
object LocationUtils {
    private val EMPTY = Location("")

    /** Stands for "no location": the device has none or may not tell it. */
    @JvmStatic
    fun getEmptyLocation(): Location = EMPTY

    @JvmStatic
    fun getCurrentLocation(context: Context): Observable<Location> = Observable.fromCallable {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        lm.getProviders(true).mapNotNull {
            try {
                lm.getLastKnownLocation(it)
            } catch (e: SecurityException) {
                null
            }
        }.maxByOrNull { it.time } ?: EMPTY
    }
}
