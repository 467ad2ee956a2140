/*
 * Puts one drawable beside a TextView's text or removes them; each call replaces all four compound
 * drawables at once.
 */
package com.vk.core.extensions

import android.graphics.drawable.Drawable
import android.widget.TextView

object TextViewExt {
    /** Sets the left compound drawable. */
    @JvmStatic
    fun setDrawable(view: TextView, drawable: Drawable?) {
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    @JvmStatic
    fun setStartDrawable(view: TextView, res: Int) {
        // Uses relative slots, so start is the right side in RTL layouts, unlike setDrawable's
        // fixed left. A res of 0 means no drawable.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0)
    }

    @JvmStatic
    fun clearDrawables(view: TextView) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }
}
