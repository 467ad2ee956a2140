package com.vk.dto.discover.search

import com.vk.common.items.RecyclerItem
import org.json.JSONObject

/** A found mini app or game. */
class SearchAppItem(val id: Int, val title: String) : RecyclerItem() {
    constructor(o: JSONObject) : this(o.getInt("id"), o.optString("title"))

    override fun getViewType(): Int = 9
}

/** The games the user opened lately, as one row. */
class SearchGameListItem(val apps: List<SearchAppItem>) : RecyclerItem() {
    override fun getViewType(): Int = 7
}

/** The mini apps the user opened lately, as one row. */
class SearchRecentAppsItems(val apps: List<SearchAppItem>) : RecyclerItem() {
    override fun getViewType(): Int = 10
}
