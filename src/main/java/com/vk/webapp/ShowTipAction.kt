/*
 * When invoked, shows the favorites hint next to the more button, anchored on that button's
 * visible rectangle on screen.
 */
package com.vk.webapp

import android.graphics.Rect
import android.view.View
import com.vk.core.util.Screen
import com.vk.core.util.findActivity
import com.vk.hints.HintsManager

internal class ShowTipAction(
    private val moreBtn: View,
    private val fragment: VkUiConnectFragment
) : () -> Unit {
    override fun invoke() {
        val rect = Rect()
        moreBtn.getGlobalVisibleRect(rect)

        // Both edges move up by 4 dp, shifting the anchor without changing its height. For
        // example, at 3 px per dp a 100–148 rect becomes 88–136.
        rect.top -= Screen.dp(4f)
        rect.bottom -= Screen.dp(4f)

        var builder = HintsManager.RectHint("vkapp:add_to_favorite", rect)
        // The fragment must be attached to a context with an activity, or the non-null assertion
        // throws.
        builder.show(fragment.context?.findActivity()!!)
    }
}
