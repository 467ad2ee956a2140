package com.vk.stat.scheme

/** Statistics scheme: the screens events are reported from. */
class SchemeStat {
    enum class EventScreen { SEARCH_GAMES, SEARCH_MINI_APPS, PROFILE }
}
