/*
 * Maps a load-context string to an enum value; only "all", "new" and "owner" match, and null or
 * any other string yields STORY.
 */
package com.vk.stories

enum class LoadContext {
    STORY,
    ALL,
    NEW,
    OWNER,
    ALL_BY_SINGLE_STORY;

    companion object {
        fun parse(context: String?): LoadContext {
            return when (context) {
                "all" -> ALL
                "new" -> NEW
                "owner" -> OWNER
                else -> STORY
            }
        }
    }
}
