package com.vk.newsfeed.posting

import com.vk.navigation.Navigator

/** Opens the posting screen: a new post on an owner's wall. */
class PostingFragmentBuilder private constructor() : Navigator(PostingFragment::class.java) {

    fun setOwner(ownerId: Int, isOwnWall: Boolean) = apply {
        args.putInt(PostingFragment.OWNER_ID, ownerId)
        args.putBoolean(PostingFragment.OWN_WALL, isOwnWall)
    }

    fun fromProfile() = apply { args.putBoolean(PostingFragment.FROM_PROFILE, true) }

    companion object {
        @JvmStatic
        fun create() = PostingFragmentBuilder()
    }
}
