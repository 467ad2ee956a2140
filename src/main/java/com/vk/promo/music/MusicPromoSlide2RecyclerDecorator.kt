/*
 * Spaces and divides the slide-2 list, which is built from a MergedAdapter. For each row it finds
 * which sub-adapter owns that position. getItemOffsets uses this to add top gaps between sections,
 * and onDrawOver uses it to draw hairlines between option rows. Both methods return at once if the
 * adapter is not a MergedAdapter.
 */
package com.vk.promo.music

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen
import com.vk.core.util.resolveColor
import com.vk.lists.MergedAdapter
import com.dalsaza.lite.R

class MusicPromoSlide2RecyclerDecorator : RecyclerView.ItemDecoration() {
    /**
     * Created on first use and reused after that; the colour is resolved again on each call, so a
     * theme change is picked up.
     */
    private var paint: Paint? = null

    private fun getDividerPaint(context: Context): Paint {
        var res = paint
        if (res == null) {
            res = Paint(Paint.ANTI_ALIAS_FLAG)
            res.style = Paint.Style.FILL
            paint = res
        }

        res.color = context.resolveColor(R.attr.separator_common)
        return res!!
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) return

        val position = parent.layoutManager!!.getPosition(view)
        val adapter: MergedAdapter? = parent.adapter as? MergedAdapter ?: return
        val prevAdapter = if (position > 0) adapter!!.getSubAdapter(position - 1) else null
        val currAdapter = adapter!!.getSubAdapter(position)
        // The first matching branch wins. The row after the last option gets 43dp, even if it is
        // the buy button. A buy button that follows anything else gets 12dp, the row after a buy
        // button gets 4dp, and consecutive options get 0.
        val top = if (prevAdapter is MusicPromoAdapterOptions && currAdapter !is MusicPromoAdapterOptions) {
            Screen.dp(43)
        } else if (currAdapter is MusicPromoAdapterBuySubscription) {
            Screen.dp(12)
        } else if (prevAdapter is MusicPromoAdapterBuySubscription && currAdapter !is MusicPromoAdapterBuySubscription) {
            Screen.dp(4)
        } else {
            0
        }

        outRect.set(0, top, 0, 0)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? MergedAdapter ?: return
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val layoutManager = parent.layoutManager ?: continue
            val position = layoutManager.getPosition(view)
            val curr = adapter.getSubAdapter(position)
            val opts = curr as? MusicPromoAdapterOptions ?: continue
            val fromPos = adapter.getStartPosition(opts)
            // Example: options starting at position 2 with 3 items give toPos 4, so rows 2 and 3
            // get a divider and row 4 does not.
            val toPos = opts.itemCount + fromPos - 1
            // Divider under every option row except the last one
            if (fromPos <= position && toPos > position) {
                // No offset is reserved between option rows, so the divider is drawn over the top
                // edge of the row below.
                c.drawRect(view.left.toFloat(), view.bottom.toFloat(), view.right.toFloat(),
                        (view.bottom + DIVIDER_HEIGHT).toFloat(), getDividerPaint(view.context))
            }
        }
    }

    companion object {
        /**
         * Half a dp, converted to pixels once.
         */
        private val DIVIDER_HEIGHT = Screen.dp(0.5f)
    }
}
