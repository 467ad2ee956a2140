package com.vk.dto.common

/** The filters of a search; the default set filters nothing. */
abstract class SearchParams {
    abstract val description: String?
    abstract fun reset()
    abstract fun isDefault(): Boolean
    abstract fun copyFrom(other: SearchParams)
}
