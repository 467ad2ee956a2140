/*
 * Holds a friends screen's data: the full list, its filtered and online subsets, mutual friends,
 * request and suggestion lists, and their counters. Server responses and broadcast intents write
 * into it. Each change to the full list or the filter recomputes the subsets through applyFilter.
 * A load state records whether a partial or a full result has arrived, so a later partial result
 * cannot overwrite a full one.
 */
package com.dalsaza.lite.fragments.friends.presenter

import android.content.Intent
import com.vk.api.friends.FriendsGet
import com.vk.dto.user.RequestUserProfile
import com.vk.dto.user.UserProfile
import com.dalsaza.lite.MenuCountersState
import com.dalsaza.lite.data.Friends

class FriendsViewModel {

    // Если друзья есть, но не задача класса решать это или нет
    private var state = 0 // 0 - empty, 1 - chank loaded, 2 - all loaded, 3 - loaded, but empty
    /**
     * Source of every derived list; null until the first response or setAllFriends call.
     */
    private var allFriends: ArrayList<UserProfile>? = null

    private var filteredFriends: List<UserProfile>? = null
    private var onlineFriends: List<UserProfile>? = null

    /**
     * 0 means all friends; any other value n keeps friends whose friendLists has bit n set.
     */
    private var filter: Int = 0

    /** The signed-in user's friend lists (id to name), by which setFilter filters. */
    var lists: Map<Int, String> = emptyMap()
        private set

    /**
     * These lists are cleared and refilled in place, never replaced, so references held elsewhere
     * see the updates.
     */
    val inRequests = ArrayList<RequestUserProfile>()
    val suggests = ArrayList<RequestUserProfile>()

    /**
     * Start from the global menu counters so a number can show before the first response arrives.
     */
    private var inRequestsCount = MenuCountersState.getFriendRequestsCount()
    private var suggestsCount = MenuCountersState.getFriendSuggestionsCount()
    private var outRequestsCount = 0

    fun getInRequestsCount(): Int {
        return inRequestsCount
    }

    fun getSuggestsCount(): Int {
        return suggestsCount
    }

    fun getOutRequestsCount(): Int {
        return outRequestsCount
    }

    fun getOnlineFriends(): List<UserProfile>? {
        return onlineFriends
    }

    fun getFilteredFriends(): List<UserProfile>? {
        return filteredFriends
    }

    fun getMutualFriends(): List<UserProfile>? {
        return mutualFriends
    }

    fun getFilter(): Int {
        return filter
    }

    /**
     * Comes from the response or from refreshMutualFriends; applyFilter never touches it.
     */
    private var mutualFriends: List<UserProfile>? = null

    /**
     * Example: filter 3 gives filterBit 8, so a friend with friendLists 0b1010 is kept and one
     * with 0b0100 is dropped; a null allFriends makes both derived lists null.
     */
    private fun applyFilter() {
        if (filter == 0) {
            filteredFriends = allFriends
            onlineFriends = allFriends?.filter { user: UserProfile -> user.onlineInfo.isOnline() }
        } else {
            val filterBit = 1 shl filter
            filteredFriends = allFriends?.filter { friend: UserProfile -> (friend.friendLists and filterBit) > 0 }
            onlineFriends =
                filteredFriends?.filter { user: UserProfile -> user.onlineInfo.isOnline() }
        }
    }

    /**
     * Overwrites every field, counters included, from the response and then re-derives the
     * subsets; it leaves state unchanged.
     */
    fun updateFromResponse(response: FriendsGet.Response) {
        allFriends = response.friends
        lists = response.lists
        mutualFriends = response.mutualFriends
        suggestsCount = response.suggestsCount
        inRequestsCount = response.inRequestsCount
        outRequestsCount = response.outRequestsCount

        // A null list in the response leaves the matching list empty instead of keeping old
        // entries.
        response.suggests.let { requests ->
            suggests.clear()
            requests?.let { suggests += it }
        }
        response.inRequests.let { requests ->
            inRequests.clear()
            requests?.let { inRequests += it }
        }

        applyFilter()
    }

    /**
     * A loading response applies only in state 0 or 1, so one arriving after state 2 or 3 is
     * dropped; a full response always applies and sets state 2, or 3 when it has no friends.
     */
    fun handleResponse(response: FriendsGet.Response, loading: Boolean) {
        when {
            loading -> {
                if (state == 0 || state == 1) {
                    updateFromResponse(response)
                    state = 1
                }
            }
            else -> {
                updateFromResponse(response)
                state = 2
                if (response.friends.isEmpty())  state = 3
            }
        }
    }

    /**
     * A missing "in" or "suggest" extra leaves that list empty; a counter changes only when its
     * extra is present and not -1.
     */
    fun updateFromIntent(intent: Intent) {
        inRequests.clear()
        suggests.clear()
        intent.getParcelableArrayListExtra<RequestUserProfile>("in")?.let(inRequests::addAll)
        intent.getParcelableArrayListExtra<RequestUserProfile>("suggest")?.let(suggests::addAll)
        intent.getIntExtra("count_in", -1).takeIf { it != -1 }?.let { inRequestsCount = it }
        intent.getIntExtra("count_suggest", -1).takeIf { it != -1 }?.let { suggestsCount = it }
    }

    /**
     * curTab becomes the list bit index described at applyFilter.
     */
    fun setFilter(curTab: Int) {
        filter = curTab
        applyFilter()
    }

    /**
     * An empty list keeps the current state, while a nonempty one marks the model fully loaded.
     */
    fun setAllFriends(allFriends: ArrayList<UserProfile>) {
        this.allFriends = allFriends
        if (allFriends.isNotEmpty()) state = 2
        applyFilter()
    }

    /**
     * Only filteredFriends changes; onlineFriends keeps its old value until the next applyFilter.
     */
    fun setFilteredFriends(filteredFriends: List<UserProfile>?) {
        this.filteredFriends = filteredFriends
    }

    fun setInRequestsCount(amount: Int) {
        this.inRequestsCount = amount
    }

    fun setSuggestsCount(amount: Int) {
        this.suggestsCount = amount
    }

    fun setOutRequestsCount(amount: Int) {
        this.outRequestsCount = amount
    }

    /**
     * While allFriends is null, the previous mutual list is kept.
     */
    fun refreshMutualFriends() {
        allFriends?.let { mutualFriends = Friends.filterMutual(it) }
    }
}
