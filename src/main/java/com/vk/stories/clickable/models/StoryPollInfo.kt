/*
 * Wraps an optional poll with a share flag that defaults to false, and compares by both fields.
 */
package com.vk.stories.clickable.models

import com.vk.dto.polls.Poll

class StoryPollInfo(
    val poll: Poll?,
    val share: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryPollInfo) return false

        return poll == other.poll && share == other.share
    }

    override fun hashCode(): Int {
        var result = poll?.hashCode() ?: 0
        // share adds 1 or 0; for example, a null poll with share true hashes to 31 * 0 + 1 = 1.
        result = 31 * result + (if (share) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "StoryPollInfo(poll=$poll, isShare=$share)"
    }
}
