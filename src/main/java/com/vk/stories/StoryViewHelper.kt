/*
 * Turns story data into display text, owner names and visibility decisions. bindStoryText builds
 * the caption from the entry date, its discussion state and its restriction. resolveOwnerName
 * backs the three name getters. canOpenOwnerStories and isStoryHidden decide from owner type,
 * relation to the current user and membership status, and isStoryHidden checks canOpenOwnerStories
 * first.
 */
package com.vk.stories

import android.text.TextUtils
import android.widget.TextView
import com.vk.bridges.AuthBridge
import com.vk.core.extensions.TextViewExt
import com.vk.core.util.AppContextHolder
import com.vk.core.util.TimeUtils
import com.vk.dto.stories.model.StoriesContainer
import com.vk.dto.stories.model.StoryEntry
import com.vk.dto.stories.model.StoryOwner
import com.vk.media.camera.CameraProcessRender
import com.dalsaza.lite.R
import com.dalsaza.lite.data.Friends
import java.util.Locale

object StoryViewHelper {

    /**
     * Prefers a non-empty promo name, then the user profile formatted with flags, then the group
     * name, and returns null when none is present; flags matter only for the profile branch.
     */
    private fun resolveOwnerName(owner: StoryOwner, flags: Int): String? {
        val promoInfo = owner.promoInfo
        return if (promoInfo != null && !TextUtils.isEmpty(promoInfo.name())) {
            promoInfo.name()
        } else {
            val profile = owner.userProfile

            if (profile != null) {
                Friends.formatName(profile, flags)
            } else {
                owner.group?.name
            }
        }
    }

    fun bindStoryText(view: TextView, entry: StoryEntry, container: StoriesContainer) {
        val context = AppContextHolder.context
        val resources = context.resources

        // entry.date is divided by 1000 before formatting; e.g. 5000 becomes 5.
        var text: CharSequence = TimeUtils.formatTime((entry.date / 1000).toInt())
        // The discussion case wins over inDiscussion, and inDiscussion wraps the formatted time
        // inside the badge string.
        when {
            entry.isDiscussion -> text = if (entry.discussionTitle.isNullOrEmpty()) {
                resources.getString(R.string.new_discussion_badge_text)
            } else {
                entry.discussionTitle
            }
            entry.inDiscussion() -> {
                text = resources.getString(R.string.add_stories_to_the_discussion_badge_text, text)
            }
        }
        if (entry.isRestricted) {
            view.maxLines = 1
            TextViewExt.setStartDrawable(view, R.drawable.ic_work_12)
            // Locale.US keeps the lowercasing independent of the device locale; the text reads as
            // the caption, a middle dot, then the restricted notice.
            text = "$text · " + resources.getString(R.string.story_restricted_info).lowercase(Locale.US)
        } else {
            view.maxLines = 2
            TextViewExt.clearDrawables(view)
        }
        view.text = text
    }

    fun canUseCamera(): Boolean {
        // Requires both camera render support and stories enabled for the current account.
        return CameraProcessRender.isSupported() && AuthBridge.instance().account().isStoriesEnabled()
    }

    fun hasHighlightedEntry(container: StoriesContainer): Boolean {
        // Stops at the first highlighted entry; an empty container gives false.
        for (storyEntry in container.getStoryEntries()) {
            if (storyEntry.isHighlighted) {
                return true
            }
        }
        return false
    }

    fun canOpenOwnerStories(owner: StoryOwner): Boolean {
        // Each condition tests the owner type first, and && short-circuits, so only the profile or
        // group that matches that type is read.
        val openUser = owner.ownerType() == StoryOwner.OwnerType.User
                && !AuthBridge.instance().isCurrentUser(owner.userProfile.uid)
                && (owner.userProfile.friendStatus == 0 || owner.userProfile.friendStatus == 2)
        val openUserMy = owner.ownerType() == StoryOwner.OwnerType.Owner
                && !AuthBridge.instance().isCurrentUser(owner.ownerProfile.uid)
                && !owner.ownerProfile.isPrivate()
        val openGroup = owner.ownerType() == StoryOwner.OwnerType.Community
                && owner.group.isOpen()
                && !owner.group.isMember
        val openGroupType = owner.ownerType() == StoryOwner.OwnerType.Community
                && owner.group.isClosed()
                && (owner.group.memberStatus == 0 || owner.group.memberStatus == 5)
        val openGroupForAdmin = owner.ownerType() == StoryOwner.OwnerType.Community
                && owner.group.isPrivate()
                && owner.group.memberStatus == 5
        return openUser || openUserMy || openGroup || openGroupType || openGroupForAdmin
    }

    fun isStoryHidden(owner: StoryOwner): Boolean {
        // An owner whose stories can be opened is never hidden; otherwise the owner must be muted
        // and match one of four type-specific conditions.
        if (canOpenOwnerStories(owner)) return false

        val openUser = owner.ownerType() == StoryOwner.OwnerType.User
                && !AuthBridge.instance().isCurrentUser(owner.userProfile.uid)
                && owner.userProfile.friendStatus != 3
        val openUserMy = owner.ownerType() == StoryOwner.OwnerType.Owner
                && !AuthBridge.instance().isCurrentUser(owner.ownerProfile.uid)
                && owner.ownerProfile.isPrivate()
        val openGroup = owner.ownerType() == StoryOwner.OwnerType.Community
                && owner.group.type == 0
                && owner.group.isMember
        val openGroupType = owner.ownerType() == StoryOwner.OwnerType.Community
                && owner.group.type == 1
                && owner.group.memberStatus == 4
        return owner.isMuted && (openUser || openUserMy || openGroup || openGroupType)
    }

    fun getOwnerTitle(owner: StoryOwner): String? {
        return resolveOwnerName(owner, 12)
    }

    fun getOwnerShortName(owner: StoryOwner): String? {
        return resolveOwnerName(owner, 11)
    }

    fun getOwnerFullName(owner: StoryOwner): String? {
        return resolveOwnerName(owner, 2)
    }
}
