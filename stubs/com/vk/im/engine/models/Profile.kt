// Stand-in for the messaging engine's profile: a user's id and display name.
package com.vk.im.engine.models

class Profile(val profileId: Int, private val name: String) {
    fun name() = name
}
