package com.vk.stories.clickable.box

import android.graphics.Matrix
import android.graphics.PointF
import com.vk.dto.stories.model.clickable.ClickablePoint
import com.vk.dto.stories.model.clickable.ClickableSticker
import com.vk.dto.stories.model.web.ClickableZone
import kotlin.math.roundToInt

/**
 * Places the zones of a mini-app sticker on the story: zone points are scaled from the app's width
 * to the sticker's, then mapped by the sticker's matrix. A sticker with no area gives no zones.
 */
class ClickableZoneConverter(private val fillPoints: List<PointF>, private val matrix: Matrix, private val scale: Float) {

    fun convert(zone: ClickableZone): ClickableSticker? {
        if (fillPoints.isEmpty() || zone.clickableArea.isEmpty()) return null
        val pts = FloatArray(zone.clickableArea.size * 2)
        zone.clickableArea.forEachIndexed { i, p ->
            pts[i * 2] = p.x * scale
            pts[i * 2 + 1] = p.y * scale
        }
        matrix.mapPoints(pts)
        return zone.action.withPoints(List(zone.clickableArea.size) { ClickablePoint(pts[it * 2].roundToInt(), pts[it * 2 + 1].roundToInt()) })
    }
}
