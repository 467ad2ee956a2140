/*
 * Orders elements by the values the map holds for them, so each element must be an Int key.
 */
package com.vk.stickers

import kotlin.comparisons.compareValues

class MapValueComparator<T>(private val map: Map<Int, Int>) : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        // A missing key gives null, which compareValues puts first; with map {1 to 5, 2 to 3},
        // compare(1, 2) is positive, so 2 sorts first.
        return compareValues(map[p0 as Int], map[p1 as Int])
    }
}
