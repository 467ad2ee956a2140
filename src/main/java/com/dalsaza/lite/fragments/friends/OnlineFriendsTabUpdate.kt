/*
 * Shows the online friends in a FriendsListFragment and returns their number; without an online
 * list, the fragment is left unchanged and 0 is returned.
 */
package com.dalsaza.lite.fragments.friends

import com.dalsaza.lite.fragments.friends.presenter.FriendsViewModel

internal class OnlineFriendsTabUpdate(private val fragment: FriendsListFragment) : (FriendsViewModel) -> Int {
    override fun invoke(state: FriendsViewModel): Int {
        state.getOnlineFriends()?.let { fragment.setList(it, false) }
        return state.getOnlineFriends()?.size ?: 0
    }

}
