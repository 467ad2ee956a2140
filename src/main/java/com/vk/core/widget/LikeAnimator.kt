package com.vk.core.widget

import android.view.View
import android.widget.ImageView

/** Shows a like state on a like button, with a short bounce of the heart when asked to animate. */
object LikeAnimator {
    @JvmStatic
    fun animate(container: View, icon: ImageView, liked: Boolean, animate: Boolean) {
        container.isSelected = liked
        if (animate) {
            icon.animate().cancel()
            icon.scaleX = 0.7f
            icon.scaleY = 0.7f
            icon.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
        }
    }
}
