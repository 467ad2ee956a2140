/*
 * Each frame writes the animator's current Int value into the layout width. It then reassigns the
 * params to the view so that Android lays the view out again at the new width.
 */
package com.vk.search.fragment

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

class WidthAnimatorListener(private val params: LinearLayout.LayoutParams, private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        params.width = animation.animatedValue as Int
        view.layoutParams = params
    }
}
