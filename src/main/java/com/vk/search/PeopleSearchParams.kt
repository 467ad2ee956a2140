/*
 * A single sex filter; reset returns it to 0, the default that isDefault checks.
 */
package com.vk.search

import com.vk.dto.common.SearchParams

/** People search filter: sex (0 any, 1 women, 2 men). */
class PeopleSearchParams : SearchParams() {
    var sex = 0

    /**
     * Any value other than 1 or 2 gives no description.
     */
    override val description: String? get() = when (sex) { 1 -> "Women"; 2 -> "Men"; else -> null }

    override fun reset() {
        sex = 0
    }

    override fun isDefault(): Boolean = sex == 0

    override fun copyFrom(other: SearchParams) {
        sex = (other as PeopleSearchParams).sex
    }
}
