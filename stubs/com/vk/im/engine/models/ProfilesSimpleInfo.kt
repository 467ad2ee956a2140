// Stand-in for the messaging engine's dialog-list models: the users a dialog list names, the search scope and the list position.
package com.vk.im.engine.models

/** The users named by a list of dialogs, by user id. */
class ProfilesSimpleInfo(private val profiles: Map<Int, Profile>) {
    operator fun get(id: Int): Profile? = profiles[id]
}

enum class SearchMode { PEERS }

/** A position in the dialogs list; max() is its newest end. */
class Weight(val value: Long) {
    companion object {
        @JvmStatic
        fun max() = Weight(Long.MAX_VALUE)
    }
}
