package com.vk.dto.stories

import android.location.Location

/** A page of a place's news and the device location it arrived with (null when unknown). */
class GeoNewsData(val response: GeoNewsResponse, val location: Location?)
