package com.vk.search.fragment

import com.vk.core.fragments.BaseFragment1
import com.vk.dto.user.UserProfile

/** The all-results tab (not in this part of the app); it keeps the profiles opened from search as recent. */
class AllSearchFragment : BaseFragment1() {
    class RecentProfileEvent(val profile: UserProfile)
}
