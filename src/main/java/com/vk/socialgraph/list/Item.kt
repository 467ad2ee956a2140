package com.vk.socialgraph.list

import com.vk.dto.user.RequestUserProfile
import com.vk.socialgraph.SocialGraphUtils

/** A row of the found-friends list: a network's header or a found user. */
sealed class Item {
    data class Header(val serviceType: SocialGraphUtils.ServiceType) : Item()
    data class User(val profile: RequestUserProfile) : Item()
}
