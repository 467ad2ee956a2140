// Stand-in for the messaging engine's profiles command: loads the member's profile with users.get.
package com.vk.im.engine.commands.etc

import com.vk.api.base.ApiRequest
import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.ImEngineCmd
import com.vk.im.engine.models.Member
import com.vk.im.engine.models.Profile
import com.vk.im.engine.models.Source
import org.json.JSONObject

class ProfilesInfoGetArgs(val member: Member, val source: Source)

class ProfilesGetCmd(private val args: ProfilesInfoGetArgs) : ImEngineCmd<ProfilesGetCmd.Result> {
    class Result(private val profiles: Map<Member, Profile>) {
        fun getProfile(member: Member): Profile? = profiles[member]
    }

    override fun onExecute(engine: ImEngine): Result {
        val request = object : ApiRequest<Result>("users.get") {
            override fun a(reply: JSONObject): Result {
                val u = reply.getJSONArray("response").getJSONObject(0)
                val profile = Profile(u.getInt("id"), u.optString("first_name") + " " + u.optString("last_name"))
                return Result(mapOf(Member.fromUserId(profile.profileId) to profile))
            }
        }
        request.c("user_ids", args.member.id.toString())
        return request.executeSync()
    }
}
