// Stand-in for the messaging engine's profile: a user's id, display name and avatar sizes.
package com.vk.im.engine.models

class Profile(val profileId: Int, private val name: String, private val avatar: ImageList = ImageList(emptyList())) {
    fun name() = name

    fun getUid() = profileId

    fun getAvatar() = avatar
}
