/*
 * Shows the incoming friend-request count in a FriendRequestsTabFragment and returns the same
 * number as the tab's count.
 */
package com.dalsaza.lite.fragments.friends

import com.dalsaza.lite.fragments.friends.presenter.FriendsViewModel

internal class InRequestsTabUpdate(private val fragment: FriendRequestsTabFragment) : (FriendsViewModel) -> Int {
    override fun invoke(state: FriendsViewModel): Int {
        fragment.setCount(state.getInRequestsCount())
        return state.getInRequestsCount()
    }

}
