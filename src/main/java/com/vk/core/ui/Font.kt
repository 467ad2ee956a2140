/*
 * Holds two system sans-serif typefaces, regular and medium. The typeface property and the label,
 * title and button accessors all return the same medium one.
 */
package com.vk.core.ui

import android.graphics.Typeface

/** The app's typefaces. */
class Font {
    companion object {
        val regular: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        val headerTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

        val typeface: Typeface get() = headerTypeface

        fun labelTypeface(): Typeface = headerTypeface

        @JvmStatic
        fun titleTypeface(): Typeface = headerTypeface

        @JvmStatic
        fun buttonTypeface(): Typeface = headerTypeface
    }
}
