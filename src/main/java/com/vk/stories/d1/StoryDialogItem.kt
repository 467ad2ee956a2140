/*
 * Builds the rows of the story receiver chooser from either a dialog or a profile. Two rows are
 * equal whenever they share an id, whatever their name or selection, so sets and lists find a row
 * by its peer alone. For a dialog, the name comes from the chat title if there is one, then from
 * the profile, and last from the id itself.
 */
package com.vk.stories.d1

import com.vk.im.engine.models.Profile
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.dialogs.Dialog

/** A receiver row of the story chooser: a dialog (peer id), its name and avatar; rows are equal by peer. */
class StoryDialogItem(val id: Int, val name: String, val avatar: String?, var selected: Boolean) {
    /**
     * Name, avatar and selected are ignored here, so a selected and an unselected row of one peer
     * count as the same.
     */
    override fun equals(other: Any?) = other is StoryDialogItem && other.id == id

    /**
     * The id alone, which matches equals.
     */
    override fun hashCode() = id

    override fun toString() = name

    companion object {
        @JvmStatic
        fun create(dialog: Dialog, profiles: ProfilesSimpleInfo, selected: Boolean): StoryDialogItem {
            val profile = profiles[dialog.id]
            // Example: dialog 42 with no chat title and no profile entry is named "42".
            val name = dialog.getChatSettings()?.title ?: profile?.name() ?: dialog.id.toString()
            // The avatar is the largest image's url, or null if there is no profile or image.
            return StoryDialogItem(dialog.id, name, profile?.getAvatar()?.maxSizeImage()?.url, selected)
        }

        @JvmStatic
        fun create(profile: Profile, selected: Boolean) =
            StoryDialogItem(profile.profileId, profile.name(), profile.getAvatar().maxSizeImage()?.url, selected)
    }
}
