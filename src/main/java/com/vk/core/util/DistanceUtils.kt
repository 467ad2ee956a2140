/*
 * Computes the great-circle distance between two latitude and longitude points with the haversine
 * formula on a sphere of Earth's mean radius. It formats a distance as whole metres below 1000 and
 * as kilometres from 1000 on.
 */
package com.vk.core.util

import com.dalsaza.lite.R
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/** Distances between two points on the Earth, and their text (metres below a kilometre). */
object DistanceUtils {
    private const val EARTH_RADIUS_M = 6371000.0

    /** Great-circle distance in metres. */
    @JvmStatic
    fun getDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * EARTH_RADIUS_M * asin(sqrt(a))
    }

    @JvmStatic
    fun formatDistance(meters: Double): String {
        val res = AppContextHolder.context.resources
        return if (meters < 1000) {
            res.getString(R.string.distance_m, meters.roundToInt())
        } else {
            // 1500.0 metres passes 1.5 to the kilometre string, whose format sets the shown
            // precision.
            res.getString(R.string.distance_km, meters / 1000)
        }
    }
}
