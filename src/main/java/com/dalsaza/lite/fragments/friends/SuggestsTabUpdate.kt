/*
 * Shows the friend-suggestion count in a FriendRequestsTabFragment and returns the same number as
 * the tab's count.
 */
package com.dalsaza.lite.fragments.friends

import com.dalsaza.lite.fragments.friends.presenter.FriendsViewModel

internal class SuggestsTabUpdate(private val fragment: FriendRequestsTabFragment) : (FriendsViewModel) -> Int {
    override fun invoke(state: FriendsViewModel): Int {
        fragment.setCount(state.getSuggestsCount())
        return state.getSuggestsCount()
    }

}
