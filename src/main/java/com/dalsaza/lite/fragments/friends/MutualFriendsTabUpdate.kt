/*
 * Shows the mutual friends in a FriendsListFragment and returns how many there are; a missing list
 * is shown as empty and counts 0.
 */
package com.dalsaza.lite.fragments.friends

import com.dalsaza.lite.fragments.friends.presenter.FriendsViewModel

internal class MutualFriendsTabUpdate(private val fragment: FriendsListFragment) : (FriendsViewModel) -> Int {
    override fun invoke(state: FriendsViewModel): Int {
        val mutal = state.getMutualFriends() ?: listOf()
        fragment.setList(mutal, false)
        return mutal.size
    }

}
