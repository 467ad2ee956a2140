/*
 * Describes a selectable story author as a list item of view type 1, built either from a community
 * Group or from the signed-in account, which StoryAuthorsAdapter inflates into an AuthorHolder.
 */
package com.vk.stories.a1

import com.vk.bridges.AuthBridge
import com.vk.common.items.RecyclerItem
import com.vk.dto.group.Group

data class AuthorItem(
    val groupId: Int,
    val imageUrl: String?,
    val authorName: String?,
    var isSelected: Boolean
) : RecyclerItem() {

    override fun getViewType(): Int = 1

    /**
     * A zero groupId marks the current user, since fromCurrentUser always sets it.
     */
    fun hasGroupId(): Boolean = groupId != 0

    fun hasNoGroupId(): Boolean = !hasGroupId()

    companion object Factory {

        fun fromGroup(group: Group, isSelected: Boolean): AuthorItem {
            return AuthorItem(group.id, group.photo, group.name, isSelected)
        }

        fun fromCurrentUser(isSelected: Boolean): AuthorItem {
            val account = AuthBridge.get().getAccount()
            return AuthorItem(0, account.photo, account.fullName, isSelected)
        }
    }
}
