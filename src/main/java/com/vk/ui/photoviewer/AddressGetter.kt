/*
 * Resolves a photo's coordinates into a readable address with the platform Geocoder on the IO
 * scheduler and delivers it on the main thread. When geocoding finds nothing, yields an empty
 * string or fails, the plain "latitude, longitude" text is emitted instead. The photo's
 * loadingAddress flag is set on subscribe and cleared when the stream ends, so a call made while a
 * lookup is running returns an empty Observable.
 */
package com.vk.ui.photoviewer

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.vk.core.concurrent.VkExecutors
import com.vk.dto.photo.Photo
import com.vk.log.L
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.android.schedulers.AndroidSchedulers

object AddressGetter {
    fun loadAddress(context: Context, photo: Photo): Observable<String> {
        if (photo.loadingAddress) {
            return Observable.empty()
        }

        val loc = "${photo.latitude}, ${photo.longitude}"

        return Observable.fromCallable {
            val geocoder = Geocoder(context.applicationContext)
            val locations = geocoder.getFromLocation(photo.latitude, photo.longitude, 1)
            if (locations.isNotEmpty()) {
                locations[0]?.let(::formatAddress)?.takeIf { it.isNotEmpty() } ?: loc
            } else {
                loc
            }
        }.doOnNext { photo.address = it }
                .doOnError { e -> L.e("vk", e) }
                .onErrorReturn { loc }
                .subscribeOn(VkExecutors.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { photo.loadingAddress = true }
                .doFinally(Action { photo.loadingAddress = false })
    }

    private fun formatAddress(info: Address): String {
        with(info) {
            val linesCount = maxAddressLineIndex + 1
            if (linesCount <= 0) {
                return ""
            }
            var location = (getAddressLine(0)?.trim() ?: "").removePostalCode(postalCode)
            var secondLine = ""
            if (linesCount > 1) {
                val line = getAddressLine(1)
                if (!line.isNullOrEmpty()) {
                    secondLine = line.removePostalCode(postalCode)
                }
            }
            if (!secondLine.isBlank()) {
                location += ", $secondLine"
            }
            if (!countryName.isNullOrBlank() && !location.contains(countryName)) {
                location +=  ", $countryName"
            }

            // Drops trailing commas and whitespace
            return location.replace(",+(\\s*)$".toRegex(), "")
        }
    }

    /**
     * Example: "Main St,12345,Town" with postal code "12345" becomes "Main St,,Town" and then
     * "Main St,Town"; a null postal code leaves the string unchanged.
     */
    private fun String.removePostalCode(pPostalCode: String?): String {
        return pPostalCode?.let {
            replace(it, "").replace(",,", ",").trim()
        } ?: this
    }
}
