package com.vk.bridges

import com.dalsaza.lite.auth.VKAccount
import com.dalsaza.lite.auth.VKAccountManager

/** The signed-in account as other parts see it. */
object AuthBridge {
    @JvmStatic
    fun getInstance(): AuthBridge = this

    @JvmStatic
    fun get(): AuthBridge = this

    @JvmStatic
    fun instance(): AuthBridge = this

    fun account(): VKAccount = VKAccountManager.getCurrent()

    fun getAccount(): VKAccount = VKAccountManager.getCurrent()

    fun isCurrentUser(uid: Int): Boolean = VKAccountManager.isCurrentUser(uid)

    fun getAccessToken(): String = VKAccountManager.getCurrent().accessToken

    fun getUserId(): Int = VKAccountManager.getCurrent().uid

    fun getSession(): VKAccount = VKAccountManager.getCurrent()

    fun isAuthorized(): Boolean = !VKAccountManager.getCurrent().accessToken.isNullOrEmpty()
}
