/*
 * Adapts a plain callback to RecyclerView's listener for item animations finishing.
 */
package com.vk.stories.holders

import androidx.recyclerview.widget.RecyclerView

internal class AnimationsFinishedListener(private val callback: () -> Unit) : RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    override fun onAnimationsFinished() {
        callback.invoke()
    }
}
