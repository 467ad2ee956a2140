/*
 * Paginated list container with item change animations and horizontal-scroll touch interception
 * turned off, and with its own rule for showing and hiding the state views.
 */
package com.vk.profile.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.SimpleItemAnimator

import com.vk.newsfeed.UsableRecyclerPaginatedView

import me.grishka.appkit.utils.V
import me.grishka.appkit.views.UsableRecyclerView

open class AnimationPaginatedView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    UsableRecyclerPaginatedView(context, attrs, defStyleAttr) {

    init {
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
        (recyclerView as? UsableRecyclerView)?.setInterceptHorizontalScrollTouches(false)
    }

    /**
     * The first visibleItemsCount views are shown and the rest hidden. The progress, empty and
     * error views are hidden by setting GONE directly; other hidden views go through V.a.
     */
    override fun updateViewsVisibility(visibleItemsCount: Int, vararg views: View?) {
        for (i in 0 until visibleItemsCount) {
            V.a(views[i])
            V.a(views[i], View.VISIBLE)
        }

        for (i in visibleItemsCount until views.size) {
            V.a(views[i])
            if (views[i] == progressView || views[i] == emptyView || views[i] == errorView) {
                views[i]!!.visibility = View.GONE
            } else {
                V.a(views[i], View.GONE)
            }
        }
    }
}
