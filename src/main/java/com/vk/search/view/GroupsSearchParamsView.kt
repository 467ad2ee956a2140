package com.vk.search.view

import com.vk.search.GroupsSearchParams

/** The community search filter panel (not in this part of the app); its change event. */
class GroupsSearchParamsView {
    class EventGroupsParamsUpdated(val params: GroupsSearchParams, val shouldReload: Boolean)
}
