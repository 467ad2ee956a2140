/*
 * Plugs the new-post subscriptions into the shared source-list screen. WallGetSubscriptions loads
 * users page by page at the helper's page size, and WallUnsubscribe ends a row's subscription,
 * with its result on the UI observable. reloadItems posts an RxBus event that marks the settings
 * screen's new-posts entry as out of date.
 */
package com.vk.notifications

import base.helpers.events.RxBus
import com.dalsaza.lite.R
import com.vk.api.wall.WallGetSubscriptions
import com.vk.api.wall.WallUnsubscribe
import com.vk.dto.common.data.VKList
import com.vk.dto.user.UserProfile
import com.vk.lists.PaginationHelper
import com.vk.notifications.settings.NotificationsSettingsFragment
import io.reactivex.Observable

/** The users whose new posts the user is notified of; the button stops them. */
class PostNotificationsSettingsFragment : SourcesNotificationsSettingsFragment() {
    override fun getTitleResId(): Int = R.string.notification_settings_new_posts_title

    override fun getSubtitleResId(): Int = R.string.notification_settings_new_posts

    override fun requestUsers(offset: Int, helper: PaginationHelper): Observable<VKList<UserProfile>> =
        WallGetSubscriptions(offset, helper.pageSize).toObservable()

    override fun requestUnsubscribe(userId: Int): Observable<Boolean> = WallUnsubscribe(userId).toUiObservable()

    override fun reloadItems() = RxBus.instance.post(NotificationsSettingsFragment.NotificationsSettingInvalidateNewPosts())

    class Builder : SourcesNotificationsSettingsFragment.Builder(PostNotificationsSettingsFragment::class.java)
}
