/*
 * Predicate that passes only bus events requesting an ignored-sources count reload.
 */
package com.vk.notifications.settings

import io.reactivex.functions.Predicate

internal object IgnoreSourcesInvalidateFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it is NotificationsSettingsFragment.NotificationsSettingInvalidateIgnoreSources
}
