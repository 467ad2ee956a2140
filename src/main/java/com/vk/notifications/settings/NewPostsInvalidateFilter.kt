/*
 * Predicate that passes only bus events requesting a reload of the subscriptions count.
 */
package com.vk.notifications.settings

import io.reactivex.functions.Predicate

internal object NewPostsInvalidateFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it is NotificationsSettingsFragment.NotificationsSettingInvalidateNewPosts
}
