/*
 * Shows a wishlist web app in a VkUiFragment. WishlistNavigator passes a URL built by buildUrl,
 * which puts the app domain, the language, the theme appearance and the optional owner and wish
 * flags into an https address.
 */
package com.vk.webapp.fragments

import android.net.Uri
import android.os.Bundle
import com.vk.core.ui.themes.VKThemeHelper
import com.vk.core.util.LangUtils
import com.vk.webapp.VkUiFragment

/**
 * Web screen with a user's wishlist.
 */
class WishlistFragment : VkUiFragment() {

    companion object {
        private fun buildUrl(ownerId: Int?, hasWishlist: Boolean?): String {
            val path = Uri.Builder()
                .scheme("https")
                .encodedAuthority(VkUiFragment.appDomain())
                .appendPath("wishlist")
                .appendQueryParameter("lang", LangUtils.getLanguage())
                .appendQueryParameter("appearance", VKThemeHelper.isLightTheme().getAppearance())

            val builder = WishlistFragmentKt.applyIfPresent(path, ownerId) { b, i ->
                (b as Uri.Builder).appendQueryParameter("user_id", i.toString())
            } as Uri.Builder

            return WishlistFragmentKt.applyIfPresent(builder, hasWishlist) { b, hasWishes ->
                    (b as Uri.Builder).appendQueryParameter("has_wishes", if (hasWishes as Boolean) "1" else "0")
                }
                .toString()
        }

        private fun Boolean.getAppearance() = if (this) "light" else "dark"
    }

    /**
     * Navigator for the wishlist screen.
     * @param ownerId id of wishlist owner
     * @param hasWishlist does user has his own wishlist
     */
    class WishlistNavigator(
        ownerId: Int? = null,
        hasWishlist: Boolean? = null
    ) : VkUiFragment.UrlNavigator(buildUrl(ownerId, hasWishlist), WishlistFragment::class.java) {

        /**
         * Bundle.putAll copies this navigator's arguments into the given bundle and overwrites any
         * keys the two share.
         */
        fun copyArgsTo(bundle: Bundle) {
            bundle.putAll(args)
        }

    }
}
