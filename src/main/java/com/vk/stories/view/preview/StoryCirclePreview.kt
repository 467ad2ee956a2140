package com.vk.stories.view.preview

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.vk.dto.stories.model.StoriesContainer
import com.vk.stories.StoryViewHelper

/** A strip item: the owner's short name, dimmed once all the stories are viewed. */
open class StoryCirclePreview(context: Context) : AppCompatTextView(context) {
    fun bind(container: StoriesContainer) {
        text = StoryViewHelper.getOwnerShortName(container.owner)
        alpha = if (container.isViewed()) 0.5f else 1f
    }
}
