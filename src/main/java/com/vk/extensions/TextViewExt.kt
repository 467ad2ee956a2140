@file:JvmName("TextViewExt")

package com.vk.extensions

import android.widget.TextView
import com.vk.core.ui.themes.VKThemeHelper

/** Text colour from a theme attribute. */
fun TextView.setTextColorAttr(attr: Int) {
    setTextColor(VKThemeHelper.resolveColor(context, attr))
}
