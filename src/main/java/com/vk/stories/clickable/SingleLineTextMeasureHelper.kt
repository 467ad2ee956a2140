package com.vk.stories.clickable

import android.text.TextPaint

/** Finds the largest text size at which a text still fits one line of a given width. */
class SingleLineTextMeasureHelper(private val paint: TextPaint) {

    /** Binary search over [min, max]; the paint's own size is left as it was. */
    fun fitFontSize(min: Int, max: Int, text: () -> String, maxWidth: Int): Int {
        val saved = paint.textSize
        val value = text()
        var lo = min
        var hi = max
        while (lo < hi) {
            val mid = (lo + hi + 1) / 2
            paint.textSize = mid.toFloat()
            if (paint.measureText(value) <= maxWidth) lo = mid else hi = mid - 1
        }
        paint.textSize = saved
        return lo
    }
}
