package com.vk.notifications.settings

import com.vk.core.fragments.BaseFragment1
import com.vk.navigation.Navigator

/** Notifications from the communities the user manages (screen not in this part of the app). */
class CommunitiesManageNotificationsFragment : BaseFragment1() {
    class Builder : Navigator(CommunitiesManageNotificationsFragment::class.java)
}
