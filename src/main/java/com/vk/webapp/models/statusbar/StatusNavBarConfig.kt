package com.vk.webapp.models.statusbar

/** Status bar colour and icon style ("light"/"dark") and navigation bar colour a page asks for. */
data class StatusNavBarConfig(val statusBarColor: Int?, val statusBarStyle: String?, val navigationBarColor: Int?)
