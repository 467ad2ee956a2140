package com.vk.stat.scheme

object SchemeStatEx {
    /** The ref a screen is reported under. */
    /** The ref of a navigation that did not start on a screen of the app (e.g. the system's share sheet). */
    fun createRef(subtype: SchemeStat.TypeNavgo.Subtype): String = subtype.name.lowercase()

    fun screenRef(screen: SchemeStat.EventScreen): String = screen.name.lowercase()

    fun toRef(screen: SchemeStat.EventScreen): String = screenRef(screen)

    fun fromEventScreen(screen: SchemeStat.EventScreen): String = screenRef(screen)
}
