package com.vk.core.network

import android.os.Build
import com.dalsaza.lite.BuildInfo

/** The app's network clients, one per kind of traffic, and the user agent they send. */
object Network {

    enum class ClientType {
        CLIENT_DEFAULT, CLIENT_STAT_MEDIA
    }

    /** A network client of one kind of traffic. */
    class Client(val userAgent: UserAgent)

    class UserAgent(private val value: String) {
        fun userAgent(): String = value

        override fun toString(): String = value
    }

    private val clients = HashMap<ClientType, Client>()

    @JvmStatic
    @Synchronized
    fun getClient(type: ClientType): Client = clients.getOrPut(type) { Client(userAgent) }

    @JvmStatic
    @Synchronized
    fun setClient(type: ClientType, client: Client) {
        clients[type] = client
    }

    @JvmStatic
    val userAgent: UserAgent = UserAgent("LiteApp/${BuildInfo.VERSION_CODE} (Android ${Build.VERSION.RELEASE}; SDK ${Build.VERSION.SDK_INT})")

    @JvmStatic
    fun getUserAgent(type: ClientType): UserAgent = getClient(type).userAgent
}
