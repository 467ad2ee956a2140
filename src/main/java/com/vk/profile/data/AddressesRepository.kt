package com.vk.profile.data

import android.location.Location
import com.vk.api.groups.GroupsGetAddresses
import com.vk.dto.profile.Address
import com.vk.dto.profile.PlainAddress
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A community's addresses: all points for the map (handed to the listener), and the list page,
 * nearest first once a location is known.
 */
class AddressesRepository(private val communityId: Int, private val listener: Listener, private val byDistance: Boolean) {
    interface Listener {
        fun onAddressesLoaded(addresses: List<PlainAddress>)
    }

    var nextFrom: String? = null
        private set
    var plainAddresses: List<PlainAddress> = emptyList()
        private set
    private var location: Location? = null

    private fun request(offset: Int, count: Int) =
        GroupsGetAddresses(communityId, offset, count).setLocation(if (byDistance) location else null)

    /** Loads every point near the location (or anywhere) and hands them to the listener. */
    fun getAddressesNear(location: Location?): Observable<List<PlainAddress>> {
        this.location = location
        return request(0, MAX_POINTS).toObservable().observeOn(AndroidSchedulers.mainThread()).map { list ->
            plainAddresses = list
            listener.onAddressesLoaded(list)
            list
        }
    }

    /** The next page of the list; nextFrom then names the page after it ("" when none is left). */
    fun getAddresses(): Observable<List<Address>> {
        val offset = nextFrom?.toIntOrNull() ?: 0
        return request(offset, PAGE_SIZE).toObservable().map { list ->
            nextFrom = if (offset + list.size < list.total) (offset + list.size).toString() else ""
            list
        }
    }

    fun getOneAddress(id: Int): Observable<Address> =
        GroupsGetAddresses(communityId, 0, 1).setAddressIds(id).toObservable().map { it.first() }

    companion object {
        const val PAGE_SIZE = 30
        const val MAX_POINTS = 1000
    }
}
