/*
 * Overlays priced product bubbles on a photo shown in a PhotoViewer, placing each one at its tag's
 * fractional x and y within the provider's display rect. setTags returns the current bubbles to a
 * pool and attaches fresh ones, and dispatchDraw keeps the overlay centred on the rect. Bubbles
 * are shown only near the unzoomed scale, and onSizeChanged posts a new setTags call once sizes
 * are known.
 */
package com.vk.ui.photoviewer

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.vk.core.extensions.iterator
import com.vk.core.util.PriceFormatter
import com.vk.dto.tags.Tag
import com.vk.log.L
import com.vk.photoviewer.PhotoViewer
import java.util.Stack

internal class GoodsOverlayView constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val priceFormatter = PriceFormatter()

    var displayRectProvider :PhotoViewer.ViewerState? = null
    private var tags = listOf<Tag>()
    private val pendingBubbles = arrayListOf<TaggedGoodsOverlayView>()
    private val bubblePool = Stack<TaggedGoodsOverlayView>()

    var onBubbleClickListener: ((Tag) -> Unit)? = null
    init {
        setWillNotDraw(false)
    }

    /**
     * Compares the rect's longer side with the view's matching side; with a 1000 px wide view, a
     * landscape rect 1200 px wide gives 1.2.
     */
    private fun getScale(displayRect: RectF): Float {
        if (displayRect.width() > displayRect.height()) {
            return displayRect.width() / width
        } else {
            return displayRect.height() / height
        }
    }

    private fun recyclePendingBubbles() {
        for (b in pendingBubbles) {
            b.detach(this)
            bubblePool.push(b)
        }
        pendingBubbles.clear()
    }

    private fun attachBubble(displayRect: RectF, tag: Tag) {
        val b = getOrCreateBubble()
        b.setTitle(tag.getGood().getTitle())
        val product = tag.getGood().getProduct()
        val formattedPrice = if (product != null) {
            priceFormatter.format(product.getPrice(), product.getCurrency())
        } else {
            L.w("Attempt to show tag without product, tagId = ${tag.getId()}")
            ""
        }
        b.setPrice(formattedPrice)
        b.setOnClick { onBubbleClickListener?.invoke(tag) }
        val top = displayRect.top + tag.getY() * displayRect.height()
        // The last argument is true when the bubble's top lies in the lower half of the view.
        b.attach((displayRect.left + tag.getX() * displayRect.width()).toFloat(), top.toFloat(), this, top > height / 2)
        pendingBubbles.add(b)
    }

    /**
     * Example: a rect spanning 100 to 1300 in a 1000 px wide view has its centre at 700, giving an
     * offset of 200.
     */
    private fun getCenterOffset(displayRect: RectF) = displayRect.centerX() - width / 2

    private fun getOrCreateBubble(): TaggedGoodsOverlayView {
        return if (bubblePool.isNotEmpty()) {
            bubblePool.pop()
        } else {
            TaggedGoodsOverlayView.create(context)
        }
    }

    fun setTags(tags: List<Tag>) {
        this.tags = ArrayList(tags)
        displayRectProvider?.getDisplayRect()?.let { rect->
            recyclePendingBubbles()
            // With no size yet, the old bubbles are still recycled but none are attached; the
            // setTags posted from onSizeChanged fills them in later.
            if (width > 0 && height > 0) {
                val offsetX = getCenterOffset(rect)
                // Bubbles are placed against the rect shifted back by the offset, and the view is
                // then translated forward by the same amount, so they land over the photo.
                val displayRect = RectF(rect.left - offsetX, rect.top, rect.right - offsetX, rect.bottom)
                for (tag in tags) {
                    attachBubble(displayRect, tag)
                }
                translationX = offsetX
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        if(canvas == null ) return
        displayRectProvider?.getDisplayRect()?.let { rect->
            translationX = getCenterOffset(rect)
            // At scale 1.1 or below, bubbles are visible and the overlay is enabled; zooming
            // further hides the bubbles and disables it.
            if (getScale(rect) <= 1.1) {
                isEnabled = true
                iterator().forEach { it.visibility = View.VISIBLE }
            } else {
                isEnabled = false
                iterator().forEach { it.visibility = View.INVISIBLE }
            }
            super.dispatchDraw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        post {
            requestLayout()
            setTags(tags)
        }
    }
}
