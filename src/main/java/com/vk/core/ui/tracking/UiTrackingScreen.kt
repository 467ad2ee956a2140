package com.vk.core.ui.tracking

import com.vk.stat.scheme.SchemeStat

/** The screen a shown fragment reports itself as. */
class UiTrackingScreen {
    var eventScreen: SchemeStat.EventScreen? = null
        private set
    var eventItem: SchemeStat.EventItem? = null

    constructor()

    constructor(screen: SchemeStat.EventScreen) {
        eventScreen = screen
    }

    fun setEventScreen(screen: SchemeStat.EventScreen) {
        eventScreen = screen
    }
}
