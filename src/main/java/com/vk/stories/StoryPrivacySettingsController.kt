/*
 * Builds the ordered set of privacy setting keys offered for a story owner from the owner kind,
 * live replies and the story questions toggle.
 */
package com.vk.stories

import com.vk.toggle.FeatureManager
import com.vk.toggle.Features

class StoryPrivacySettingsController {
    fun getPrivacySettings(ownerIsGroup: Boolean, hasLiveReplies: Boolean): Set<String> {
        val storyQuestionsEnabled = FeatureManager.isToggleEnabled(Features.Type.FEATURE_STORY_QUESTION)
        val settings = if (ownerIsGroup) {
            // Copies are made so the shared companion sets are never changed; e.g. a user without
            // live replies and with questions off gets only stories and stories_replies.
            LinkedHashSet(withoutLives)
        } else {
            LinkedHashSet(withLives).apply {
                if (!hasLiveReplies) {
                    remove("lives")
                    remove("lives_replies")
                }
            }
        }
        if (!storyQuestionsEnabled) {
            settings.remove("stories_questions")
        }
        return settings
    }

    companion object {
        private val withLives = linkedSetOf("stories", "stories_replies", "stories_questions", "lives", "lives_replies")
        /**
         * For a group, hasLiveReplies is not consulted.
         */
        private val withoutLives = linkedSetOf("stories", "stories_replies", "stories_questions", "lives")
    }
}
