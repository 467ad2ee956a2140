/*
 * Opens the search keyboard in one of three ways, checked in order. On tablets the keyboard is
 * shown with false and there is no animation. With the "no_anim" argument it is shown at once.
 * Otherwise the keyboard is delayed and the search container is revealed with an animation.
 */
package com.vk.search.fragment

import com.vk.core.util.Screen
import com.vk.core.view.search.MilkshakeSearchView

class SearchViewRevealAction(private val searchView: MilkshakeSearchView, private val fragment: DiscoverSearchFragment) : () -> Unit {

    override fun invoke() {
        // For tablets
        when {
            Screen.isTablet() -> searchView.showKeyboard(false)
            fragment.getArguments()?.getBoolean("no_anim", false) == true -> searchView.showKeyboard(true)
            else -> {
                searchView.showKeyboardDelayed(true)
                // The !! throws if searchContainer is still null when this runs.
                with(fragment) { animateReveal(searchContainer!!) }
            }
        }
    }
}
