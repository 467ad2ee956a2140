package com.vk.socialgraph

/** The networks friends can be imported from. */
object SocialGraphUtils {
    enum class ServiceType { FACEBOOK, TWITTER, OK, GMAIL, CONTACTS }

    /** The service name the API knows the network by. */
    @JvmStatic
    fun getServiceName(type: ServiceType): String = type.name.lowercase()
}
