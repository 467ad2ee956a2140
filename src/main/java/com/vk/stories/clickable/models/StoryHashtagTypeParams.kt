/*
 * Bundles a required mention style, an optional profile and required text settings into one value.
 * equals compares all three fields, and hashCode folds them with the multiplier 31, counting a
 * null profile as 0.
 */
package com.vk.stories.clickable.models

import com.vk.mentions.MentionProfile

class StoryHashtagTypeParams(
    val type: StoryMentionTypeParams,
    val profile: MentionProfile?,
    val textParams: StoryGradientTextParams
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryHashtagTypeParams) return false

        return type == other.type && profile == other.profile && textParams == other.textParams
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (profile?.hashCode() ?: 0)
        result = 31 * result + textParams.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoryMentionInfo(type=$type, profile=$profile, textParams=$textParams)"
    }
}
