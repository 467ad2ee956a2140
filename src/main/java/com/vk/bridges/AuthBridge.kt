package com.vk.bridges

import com.dalsaza.lite.auth.VKAccount
import com.vk.api.base.ApiRequest
import com.vk.core.preference.Preference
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

    /** Account settings of the server: the VK Pay page's address ("vk_pay_url", else "vkpay" on the API server). */
    val settings: Settings
        get() = Settings(Preference.getPrefs(VKAccountManager.PREFS).getString("vk_pay_url", null)
            ?: System.getProperty(ApiRequest.URL_PROPERTY, "") + "vkpay")

    class Settings(val vkPayUrl: String)

    /** The signed-in user as the account settings name them ("name", "photo"). */
    fun getCurrentUser(): User = Preference.getPrefs(VKAccountManager.PREFS).let { User(it.getString("name", "") ?: "", it.getString("photo", "") ?: "") }

    class User(private val name: String, private val photo: String) {
        fun getName() = name
        fun getPhoto() = photo
    }

    fun isAuthorized(): Boolean = !VKAccountManager.getCurrent().accessToken.isNullOrEmpty()
}
