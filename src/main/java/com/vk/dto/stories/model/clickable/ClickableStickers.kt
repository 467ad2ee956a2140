package com.vk.dto.stories.model.clickable

import org.json.JSONArray

/** The clickable stickers a published story carries. */
class ClickableStickers(val stickers: List<ClickableSticker>) {
    fun hasMusic() = getMusic() != null

    fun getMusic() = stickers.firstOrNull { it is ClickableMusic } as ClickableMusic?

    companion object {
        /** [{type: "place" (place_id, category_id) or "app" (app_id), clickable_area: [{x, y}]}]; other types are skipped. */
        @JvmStatic
        fun parse(a: JSONArray) = ClickableStickers((0 until a.length()).mapNotNull { i ->
            val o = a.getJSONObject(i)
            val area = o.optJSONArray("clickable_area") ?: JSONArray()
            val points = (0 until area.length()).map { ClickablePoint(area.getJSONObject(it).optInt("x"), area.getJSONObject(it).optInt("y")) }
            when (o.optString("type")) {
                "place" -> ClickableGeo(o.optInt("place_id"), if (o.has("category_id")) o.optInt("category_id") else null, points)
                "app" -> ClickableApp(o.optInt("app_id"), points)
                else -> null
            }
        })
    }
}
