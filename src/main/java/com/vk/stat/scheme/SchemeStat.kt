package com.vk.stat.scheme

/** Statistics scheme: the screens events are reported from. */
class SchemeStat {
    enum class EventScreen { SEARCH_GAMES, SEARCH_MINI_APPS, STORY_VIEWER, STORY, PROFILE, NOWHERE, STORY_EDITOR, FEED_PLACE }

    /** Navigation events: how a screen was reached. */
    class TypeNavgo {
        enum class Subtype { SYSTEM }
    }

    /** The item an event is about: its kind, id and owner. */
    data class EventItem(val type: Type, val id: Int?, val ownerId: Int?) {
        enum class Type { STORY, NARRATIVE }
    }
}
