package com.vk.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.location.LocationManagerCompat
import io.reactivex.Observable

/** The device's location: whether it is on, and its fixes (the caller holds the location permission). */
object LocationUtils {

    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    /** The last known fix first (if any), then each new fix of the enabled providers until disposed. */
    @SuppressLint("MissingPermission")
    fun observeLocation(context: Context): Observable<Location> = Observable.create { emitter ->
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val listener = LocationListener { emitter.onNext(it) }
        val providers = manager.getProviders(true)
        providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let { emitter.onNext(it) }
        providers.forEach { manager.requestLocationUpdates(it, 0L, 0f, listener, Looper.getMainLooper()) }
        emitter.setCancellable { manager.removeUpdates(listener) }
    }

    private val EMPTY = Location("")

    /** Stands for "no location": the device has none or may not tell it. */
    @JvmStatic
    fun getEmptyLocation(): Location = EMPTY

    /** The newest fix the system knows, or the empty location. */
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
