// Stand-in for the messaging engine's profiles command: loads the member's profile with users.get.
package com.vk.im.engine.commands.etc

import com.vk.api.base.ApiRequest
import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.ImEngineCmd
import com.vk.im.engine.commands.dialogs.parseProfile
import com.vk.im.engine.models.Member
import com.vk.im.engine.models.ProfilesInfo
import com.vk.im.engine.models.Source
import org.json.JSONObject

class ProfilesInfoGetArgs(val member: Member, val source: Source) {
    class Builder {
        private var member: Member? = null
        private var source = Source.ACTUAL
        fun member(m: Member) = apply { member = m }
        fun source(s: Source) = apply { source = s }
        fun awaitNetwork(await: Boolean) = this
        fun build() = ProfilesInfoGetArgs(member!!, source)
    }
}

class ProfilesGetCmd(private val args: ProfilesInfoGetArgs) : ImEngineCmd<ProfilesInfo> {
    override fun onExecute(engine: ImEngine): ProfilesInfo {
        val request = object : ApiRequest<ProfilesInfo>("users.get") {
            override fun a(reply: JSONObject): ProfilesInfo {
                val profile = parseProfile(reply.getJSONArray("response").getJSONObject(0), listOf(50, 100, 200))
                return ProfilesInfo(mapOf(Member.fromUserId(profile.profileId) to profile))
            }
        }
        request.c("user_ids", args.member.id.toString())
        return request.executeSync()
    }
}
