package com.vk.search.fragment

import android.animation.ValueAnimator
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.vk.core.fragments.BaseFragment1

/** The search screen with its tabs (not in this part of the app); the events it sends its tabs. */
class DiscoverSearchFragment : BaseFragment1() {
    class SearchQueryEvent(val query: String)
    class RetryEvent
    class SearchRefreshEvent

    var viewPager: ViewPager? = null
    var searchContainer: View? = null

    fun selectFirstTab() {
        viewPager?.currentItem = 0
    }

    /** Fades the search bar in. */
    fun animateReveal(view: View) {
        view.alpha = 0f
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300L
            addUpdateListener(AlphaAnimatorListener(view))
            start()
        }
    }
}
