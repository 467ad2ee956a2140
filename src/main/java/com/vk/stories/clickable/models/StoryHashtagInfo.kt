/*
 * Pairs an optional hashtag style with optional text settings, and equality and hashing delegate
 * to the two parts; a null part hashes to 0, so two infos with both parts null are equal and both
 * hash to 0.
 */
package com.vk.stories.clickable.models

class StoryHashtagInfo(
    val type: StoryHashtagStyleParams?,
    val textParams: StoryGradientTextParams?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryHashtagInfo) return false

        return type == other.type && textParams == other.textParams
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (textParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StoryHashtagInfo(type=$type, textParams=$textParams)"
    }
}
