/*
 * Pushes a FriendsViewModel's filtered friend list into a FriendsListFragment and returns its
 * size, which FriendsTab uses as the tab's count.
 */
package com.dalsaza.lite.fragments.friends

import com.dalsaza.lite.fragments.friends.presenter.FriendsViewModel

internal class AllFriendsTabUpdate(private val fragment: FriendsListFragment) : (FriendsViewModel) -> Int {
    override fun invoke(state: FriendsViewModel): Int {
        val all = state.getFilteredFriends()
        if (all != null) {
            // Only filter 0 also passes incoming requests and suggestions; the requests badge
            // shows the suggestion count whenever any suggestions are loaded, otherwise the
            // incoming count.
            if (state.getFilter() == 0) {
                fragment.setFriends(all, state.inRequests, state.suggests, true)
                fragment.setRequestsCount(if (state.suggests.isNotEmpty()) state.getSuggestsCount() else state.getInRequestsCount())
            } else {
                fragment.setFriends(all, null, null, true)
            }
        }
        return state.getFilteredFriends()?.size ?: 0
    }

}
