/*
 * Shows a tip as a dialog holding a vertical layout: an optional ▲ glyph above a padded text block
 * in the background color. The window sits at the top-start corner and is moved down to the
 * anchor's bottom edge. The instance only wraps the shown dialog, so callers can dismiss it or
 * listen for cancellation, which a touch outside triggers.
 */
package com.vk.core.tips

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.vk.core.util.Screen

/** A tip bubble shown under an anchor rect of the screen, optionally with an arrow pointing at it. */
class TipTextWindow private constructor(val dialog: Dialog) {

    fun setOnCancelListener(listener: android.content.DialogInterface.OnCancelListener?) = dialog.setOnCancelListener(listener)

    fun dismiss() = dialog.dismiss()

    companion object {
        @JvmStatic
        fun show(activity: Activity, title: CharSequence?, text: CharSequence, anchor: RectF, withArrow: Boolean,
                 onClick: View.OnClickListener?, bgColorRes: Int, textColorRes: Int): TipTextWindow {
            val bg = ContextCompat.getColor(activity, bgColorRes)
            val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
            if (withArrow) {
                // The arrow is the ▲ glyph tinted with the bubble's color, placed at the anchor's
                // horizontal center minus Screen.dp(6).
                content.addView(TextView(activity).apply { this.text = "\u25B2"; setTextColor(bg); x = anchor.centerX() - Screen.dp(6) })
            }
            content.addView(TextView(activity).apply {
                // A title goes on its own line above the text; without a title, only the text
                // shows.
                this.text = if (title == null) text else "$title\n$text"
                setTextColor(ContextCompat.getColor(activity, textColorRes))
                setBackgroundColor(bg)
                setPadding(Screen.dp(12), Screen.dp(8), Screen.dp(12), Screen.dp(8))
                setOnClickListener(onClick)
            })
            val dialog = Dialog(activity)
            dialog.setContentView(content)
            dialog.setCanceledOnTouchOutside(true)
            dialog.window?.apply {
                // A transparent window background leaves only the bubble itself visible.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setGravity(Gravity.TOP or Gravity.START)
                // y comes from the anchor's bottom, so the bubble starts just under it. Clearing
                // FLAG_DIM_BEHIND leaves the content behind it undimmed.
                attributes = attributes.apply { y = anchor.bottom.toInt(); flags = flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv() }
            }
            dialog.show()
            return TipTextWindow(dialog)
        }
    }
}
