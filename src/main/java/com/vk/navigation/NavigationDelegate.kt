package com.vk.navigation

/** A screen host's navigation: what is shown over it, closed first on back press. */
open class NavigationDelegate<T>(val host: T) {
    private val dismissed = ArrayList<Dismissed>()

    fun addDismissed(d: Dismissed) {
        dismissed.add(d)
    }

    fun removeDismissed(d: Dismissed) {
        dismissed.remove(d)
    }
}
