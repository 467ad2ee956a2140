// Stand-in for the messaging engine's profiles result: the loaded profiles by member.
package com.vk.im.engine.models

class ProfilesInfo(private val profiles: Map<Member, Profile>) {
    fun getProfile(member: Member): Profile? = profiles[member]

    operator fun get(id: Int): Profile? = profiles[Member(id)]
}
