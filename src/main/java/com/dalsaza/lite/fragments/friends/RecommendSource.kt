/*
 * Gives the friends API request the text that says who recommended someone, and the friends it
 * works from, read from the Friends store.
 */
package com.dalsaza.lite.fragments.friends

import com.vk.api.friends.FriendsGetRequests
import com.vk.core.util.AppContextHolder
import com.vk.dto.user.UserProfile
import com.dalsaza.lite.R
import com.dalsaza.lite.data.Friends

class RecommendSource internal constructor() : FriendsGetRequests.RecommendationsProvider {

    override fun getRecommendFromText(userName: String?): String {
        return AppContextHolder.context.resources.getString(R.string.friends_recommend_from, userName)
    }

    /**
     * Each call creates a new list and lets Friends.getFriends fill it.
     */
    override fun getFriends(): ArrayList<UserProfile> {
        val recs = ArrayList<UserProfile>()
        Friends.getFriends(recs)
        return recs
    }
}
