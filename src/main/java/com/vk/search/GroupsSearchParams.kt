package com.vk.search

import com.vk.dto.common.SearchParams

/** Community search filter: type ("group", "page", "event") or any (null). */
class GroupsSearchParams : SearchParams() {
    var type: String? = null

    override val description: String? get() = type

    override fun reset() {
        type = null
    }

    override fun isDefault(): Boolean = type == null

    override fun copyFrom(other: SearchParams) {
        type = (other as GroupsSearchParams).type
    }
}
