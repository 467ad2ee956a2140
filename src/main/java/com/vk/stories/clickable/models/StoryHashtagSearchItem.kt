/*
 * Wraps one hashtag string from a search and is compared by that string alone.
 */
package com.vk.stories.clickable.models

class StoryHashtagSearchItem(
    val result: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryHashtagSearchItem) return false

        return result == other.result
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for a null result, so this does not throw.
        return result.hashCode()
    }

    override fun toString(): String {
        return "StoryHashtagSearchItem(result=$result)"
    }
}
