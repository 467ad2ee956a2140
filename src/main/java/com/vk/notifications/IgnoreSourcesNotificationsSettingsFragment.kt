/*
 * Plugs the ignored sources into the shared source-list screen. NotificationsGetIgnoredSources
 * fills pages at the helper's page size, and NotificationsRemoveIgnoredSource takes a user off the
 * list, with its result on the UI observable. reloadItems posts an RxBus event that marks the
 * settings screen's ignored-sources entry as out of date.
 */
package com.vk.notifications

import base.helpers.events.RxBus
import com.dalsaza.lite.R
import com.vk.api.notifications.NotificationsGetIgnoredSources
import com.vk.api.notifications.NotificationsRemoveIgnoredSource
import com.vk.dto.common.data.VKList
import com.vk.dto.user.UserProfile
import com.vk.lists.PaginationHelper
import com.vk.notifications.settings.NotificationsSettingsFragment
import io.reactivex.Observable

/** The users whose notifications are hidden; the button shows them again. */
class IgnoreSourcesNotificationsSettingsFragment : SourcesNotificationsSettingsFragment() {
    override fun getTitleResId(): Int = R.string.notification_settings_ignored_sources_title

    override fun getSubtitleResId(): Int = R.string.notification_settings_ignored_sources

    override fun requestUsers(offset: Int, helper: PaginationHelper): Observable<VKList<UserProfile>> =
        NotificationsGetIgnoredSources(offset, helper.pageSize).toObservable()

    override fun requestUnsubscribe(userId: Int): Observable<Boolean> = NotificationsRemoveIgnoredSource(userId).toUiObservable()

    override fun reloadItems() = RxBus.instance.post(NotificationsSettingsFragment.NotificationsSettingInvalidateIgnoreSources())

    class Builder : SourcesNotificationsSettingsFragment.Builder(IgnoreSourcesNotificationsSettingsFragment::class.java)
}
