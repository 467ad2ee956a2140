/*
 * Hands out server-provided hint texts and shows them as tip bubbles. RectHint collects the click,
 * cancel, arrow and offset options through its setters. Its show then asks takeText for the text.
 * takeText both checks and records the seen flag in the account preferences, so a hint is used up
 * as soon as its text is handed out.
 */
package com.vk.hints

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.dalsaza.lite.R
import com.dalsaza.lite.auth.VKAccountManager
import com.vk.core.preference.Preference
import com.vk.core.tips.TipTextWindow
import com.vk.core.util.Screen

/** The server's one-time hints of the account (key to text): each key is shown at most once. */
object HintsManager {

    /**
     * Returns null for a missing or empty hint, or for one already flagged. Otherwise it flags the
     * hint before returning it, so the hint counts as used even if no window appears.
     */
    private fun takeText(key: String): String? {
        val text = VKAccountManager.getCurrent().getHints()?.optString(key).orEmpty()
        val prefs = Preference.getPrefs(VKAccountManager.PREFS)
        if (text.isEmpty() || prefs.getBoolean("hint_seen:$key", false)) return null
        prefs.edit().putBoolean("hint_seen:$key", true).apply()
        return text
    }

    /** A hint bubble under the given screen rect. */
    class RectHint(private val key: String, private val rect: Rect) {
        private var onClick: View.OnClickListener? = null
        private var onCancel: DialogInterface.OnCancelListener? = null
        private var dismissOnClick = false
        private var arrow = false
        /**
         * Vertical shift of the anchor in pixels, 4 dp unless setOffset changes it; a positive
         * value moves the anchor down.
         */
        private var offset = Screen.dp(4)

        fun setOnClickListener(listener: View.OnClickListener) { onClick = listener }

        fun setOnCancelListener(listener: DialogInterface.OnCancelListener) { onCancel = listener }

        fun dismissOnClick() { dismissOnClick = true }

        fun showArrow() { arrow = true }

        fun setOffset(offset: Int) { this.offset = offset }

        /** Null when the account has no such hint or it was shown before. */
        fun show(activity: Activity): TipTextWindow? {
            val text = takeText(key) ?: return null
            val anchor = RectF(rect).apply { offset(0f, offset.toFloat()) }
            // Declared before the show call so the click lambda can dismiss its own window; a
            // click can only arrive after the assignment.
            var window: TipTextWindow? = null
            window = TipTextWindow.show(activity, null, text, anchor, arrow, View.OnClickListener { v ->
                onClick?.onClick(v)
                if (dismissOnClick) window?.dismiss()
            }, R.color.tooltip_background, R.color.black)
            window.setOnCancelListener(onCancel)
            return window
        }
    }
}
