/*
 * Sends places.search around a latitude and longitude with a text query and paging. It wraps the
 * parsed items, together with the reply's count, in a VkPaginationList.
 */
package com.vk.api.places

import com.vk.api.base.ApiRequest
import com.vk.api.base.VkPaginationList
import com.vk.dto.geo.GeoLocation
import org.json.JSONObject

/** places.search: places around a point whose name has the query, nearest first. */
class PlacesSearchGeo(latitude: Double, longitude: Double, query: String, offset: Int, count: Int) :
    ApiRequest<VkPaginationList<GeoLocation>>("places.search") {

    init {
        // Coordinates are sent as Double.toString text, so 55.75 goes as "55.75" but 0.0001 goes
        // as "1.0E-4".
        c("latitude", latitude.toString())
        c("longitude", longitude.toString())
        c("q", query)
        b("offset", offset)
        b("count", count)
    }

    override fun a(reply: JSONObject): VkPaginationList<GeoLocation> {
        val r = reply.getJSONObject("response")
        val items = r.getJSONArray("items")
        // items is required, while a missing count becomes 0 through optInt.
        return VkPaginationList(List(items.length()) { GeoLocation.parse(items.getJSONObject(it)) }, r.optInt("count"))
    }
}
