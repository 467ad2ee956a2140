package com.vk.core.extensions

import android.graphics.drawable.Drawable
import android.widget.TextView

object TextViewExt {
    /** Sets the left compound drawable. */
    @JvmStatic
    fun setDrawable(view: TextView, drawable: Drawable?) {
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
