package com.vk.search.view

import com.vk.search.PeopleSearchParams

/** The people search filter panel (not in this part of the app); its change event. */
class PeopleSearchParamsView {
    class EventPeopleParamsUpdated(val params: PeopleSearchParams, val isReload: Boolean)
}
