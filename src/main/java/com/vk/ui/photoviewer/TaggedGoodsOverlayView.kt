package com.vk.ui.photoviewer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.util.Screen

/** A bubble over a photo naming a tagged good and its price; it points at (x, y) from above or below. */
class TaggedGoodsOverlayView private constructor(context: Context) : LinearLayout(context) {
    private val title = TextView(context).apply { setTextColor(0xffffffff.toInt()) }
    private val price = TextView(context).apply { setTextColor(0xb3ffffff.toInt()) }

    init {
        orientation = VERTICAL
        val pad = Screen.dp(8)
        setPadding(pad, pad, pad, pad)
        background = GradientDrawable().apply {
            setColor(0xcc000000.toInt())
            cornerRadius = Screen.dp(6).toFloat()
        }
        addView(title)
        addView(price)
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setPrice(text: String) {
        price.text = text
    }

    fun setOnClick(action: () -> Unit) = setOnClickListener { action() }

    /** Adds the bubble to parent centred on x: under y, or over it when the point lies low in the parent (below). */
    fun attach(x: Float, y: Float, parent: ViewGroup, below: Boolean) {
        measure(0, 0)
        translationX = x - measuredWidth / 2f
        translationY = if (below) y - measuredHeight else y
        parent.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    fun detach(parent: ViewGroup) = parent.removeView(this)

    companion object {
        @JvmStatic
        fun create(context: Context) = TaggedGoodsOverlayView(context)
    }
}
