/*
 * Predicate that passes only bus events asking to invalidate a settings category.
 */
package com.vk.notifications.settings

import io.reactivex.functions.Predicate

internal object InvalidateEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it is NotificationsSettingsFragment.NotificationsSettingInvalidateEvent
}
