/*
 * Builds a content key string by formatting an index into a fixed pattern.
 */
package com.vk.profile.e

object CommunityScreenTracker {
    fun contentKey(index: Int): String {
        return String.format("content_%d", index)
    }
}
