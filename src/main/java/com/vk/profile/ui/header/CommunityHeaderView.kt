package com.vk.profile.ui.header

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.vk.core.util.Screen
import com.vk.dto.stories.model.StoriesContainer

/** The community page's header: its photo carries the story ring. */
class CommunityHeaderView(context: Context) : LinearLayout(context) {
    val communityPhoto = CommunityPhotoView(context)

    init {
        addView(communityPhoto, Screen.dp(72), Screen.dp(72))
    }

    /** The photo; its ring is blue for unseen stories, grey for seen ones, none without stories. */
    class CommunityPhotoView(context: Context) : View(context) {
        var storyContainer: StoriesContainer? = null
            set(value) {
                field = value
                setBackgroundColor(if (value == null) Color.TRANSPARENT else if (value.isViewed) Color.GRAY else Color.BLUE)
            }

        fun resetStoryContainer() {
            storyContainer = null
        }
    }
}
