/*
 * A FrameLayout that can swallow all touches.
 */
package com.vk.common.view.disableable

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** A FrameLayout whose children can be kept from getting touches. */
class DisableableFrameLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var touchEnabled = true

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    /**
     * While disabled, it intercepts every event so children get none, and onTouchEvent consumes it
     * so it does not reach views behind.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !touchEnabled || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean = !touchEnabled || super.onTouchEvent(event)
}
