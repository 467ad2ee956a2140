/*
 * Converts dp to whole pixels, rounded: 10 dp at density 1.5 gives 15.
 */
package com.vk.extensions

import android.content.res.Resources

object ResourcesExt {
    @JvmStatic
    fun dpToPx(res: Resources, dp: Float): Int = Math.round(dp * res.displayMetrics.density)
}
