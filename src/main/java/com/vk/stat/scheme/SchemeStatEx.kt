package com.vk.stat.scheme

object SchemeStatEx {
    /** The ref a screen is reported under. */
    fun screenRef(screen: SchemeStat.EventScreen): String = screen.name.lowercase()

    fun toRef(screen: SchemeStat.EventScreen): String = screenRef(screen)

    fun fromEventScreen(screen: SchemeStat.EventScreen): String = screenRef(screen)
}
