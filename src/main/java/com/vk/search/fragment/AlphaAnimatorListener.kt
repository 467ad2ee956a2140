/*
 * Each animation frame sets the wrapped view's alpha to the animator's current value, which must
 * be a Float.
 */
package com.vk.search.fragment

import android.animation.ValueAnimator
import android.view.View

class AlphaAnimatorListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }
}
