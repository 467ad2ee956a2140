package com.vk.dto.menu.widgets

import org.json.JSONObject

/** An app shown in a services menu widget. */
class WidgetAppItem(val appId: Int, val title: String) {
    constructor(json: JSONObject) : this(json.getInt("app_id"), json.getString("title"))
}
