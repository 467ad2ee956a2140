package com.vk.profile.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import io.reactivex.Observable

object AddressesUtils {
    /** A value that may be missing (Rx streams carry no null). */
    class Optional<T>(val value: T?)

    /** The newest location the device knows, or an empty value without one (or without permission). */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getLastKnownLocationOptional(context: Context): Observable<Optional<Location>> = Observable.fromCallable {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        Optional(manager.getProviders(true).mapNotNull {
            try {
                manager.getLastKnownLocation(it)
            } catch (e: SecurityException) {
                null
            }
        }.maxByOrNull { it.time })
    }
}
