package com.vk.dto.discover.search

import com.vk.common.items.RecyclerItem
import com.vk.dto.common.data.ApiApplication
import org.json.JSONObject

/** A found mini app or game; a [service] app opens through its service page. */
class SearchAppItem(val app: ApiApplication, val service: Boolean) : RecyclerItem() {
    constructor(o: JSONObject) : this(ApiApplication(o), o.optBoolean("service"))

    val title: String get() = app.title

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
