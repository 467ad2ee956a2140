/*
 * Predicate that passes only bus events asking to raise the communities count.
 */
package com.vk.notifications.settings

import io.reactivex.functions.Predicate

internal object IncrementCommunitiesCountFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it is NotificationsSettingsFragment.NotificationsSettingIncrementCommunitiesCount
}
