/*
 * Holds the hashtags from a search response as a list of items, built from JSON by parse and
 * compared by list contents in order.
 */
package com.vk.stories.clickable.models

import com.vk.core.extensions.toStringArray
import org.json.JSONObject

class StoryHashtagSearchResult(
    val list: List<StoryHashtagSearchItem>
) {
    companion object {
        /**
         * If the "hashtags" key is missing or not an array, optJSONArray returns null and the
         * safe-call chain ends in orEmpty, giving an empty list. Null entries in the converted
         * array are dropped, so every item built here has a non-null result.
         */
        fun parse(json: JSONObject): StoryHashtagSearchResult {
            return StoryHashtagSearchResult(
                json.optJSONArray("hashtags")?.toStringArray()
                    ?.asSequence()
                    ?.filterNotNull()
                    ?.map {
                        StoryHashtagSearchItem(it)
                    }
                    ?.toList()
                    .orEmpty()
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryHashtagSearchResult) return false

        return list == other.list
    }

    override fun hashCode(): Int {
        return list.hashCode()
    }

    override fun toString(): String {
        return "StoryHashtagSearchResult(list=$list)"
    }
}
