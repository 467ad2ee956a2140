/*
 * A horizontal row of image, hint, action and close mark that implements the tip view; clicks on
 * the action and on the close mark go to the tip passed to setOnTipListener.
 */
package com.dalsaza.lite.actionlinks.views.holders.tip

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The tip row: an image, the hint, an action and a close mark. */
class ItemTipLayout(context: Context) : LinearLayout(context), ItemTipView {
    private val image = ImageView(context)
    private val hint = TextView(context)
    private val action = TextView(context)
    private val close = TextView(context).apply { text = "×" }

    init {
        addView(image)
        // Width zero with weight one lets the hint take the space the other three leave.
        addView(hint, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(action)
        addView(close)
    }

    /**
     * Until this is called, action and close clicks do nothing.
     */
    override fun setOnTipListener(tip: ItemTip) {
        action.setOnClickListener { tip.performAction() }
        close.setOnClickListener { tip.dismiss() }
    }

    override fun setImage(imageRes: Int) = image.setImageResource(imageRes)

    override fun setHintText(textRes: Int) = hint.setText(textRes)

    override fun setHintVisibility(visible: Boolean) {
        hint.visibility = if (visible) VISIBLE else GONE
    }

    override fun setActionText(textRes: Int) = action.setText(textRes)

    override fun setActionVisibility(visible: Boolean) {
        action.visibility = if (visible) VISIBLE else GONE
    }
}
