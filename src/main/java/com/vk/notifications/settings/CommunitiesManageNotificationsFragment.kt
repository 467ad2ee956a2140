/*
 * The shared source-list screen, fed by generic API requests: notifications.getCommunities is
 * paged with offset and count and parsed by COMMUNITY, and notifications.disableCommunity gets the
 * row's uid as owner_id.
 */
package com.vk.notifications.settings

import base.helpers.events.RxBus
import com.dalsaza.lite.R
import com.vk.api.base.BooleanApiRequest
import com.vk.api.base.ListAPIRequest
import com.vk.dto.common.data.JsonParser
import com.vk.dto.common.data.VKList
import com.vk.dto.user.UserProfile
import com.vk.lists.PaginationHelper
import com.vk.notifications.SourcesNotificationsSettingsFragment
import io.reactivex.Observable

/** The communities whose notifications the user gets (as owners, uid = -id); the button turns one off. */
class CommunitiesManageNotificationsFragment : SourcesNotificationsSettingsFragment() {
    override fun getTitleResId(): Int = R.string.notification_settings_communities_title

    override fun getSubtitleResId(): Int = R.string.notification_settings_communities

    override fun requestUsers(offset: Int, helper: PaginationHelper): Observable<VKList<UserProfile>> =
        ListAPIRequest("notifications.getCommunities", COMMUNITY).b("offset", offset).b("count", helper.pageSize).toObservable()

    override fun requestUnsubscribe(userId: Int): Observable<Boolean> =
        BooleanApiRequest("notifications.disableCommunity").b("owner_id", userId).toUiObservable()

    /**
     * Posts a change of -1 to the communities count rather than a new total.
     */
    override fun reloadItems() = RxBus.instance.post(NotificationsSettingsFragment.NotificationsSettingIncrementCommunitiesCount(-1))

    class Builder : SourcesNotificationsSettingsFragment.Builder(CommunitiesManageNotificationsFragment::class.java)

    private companion object {
        // Only id and name are read: uid takes id as it comes, and a missing name gives an empty
        // string through optString.
        val COMMUNITY = JsonParser { o -> UserProfile().apply { uid = o.getInt("id"); fullName = o.optString("name") } }
    }
}
