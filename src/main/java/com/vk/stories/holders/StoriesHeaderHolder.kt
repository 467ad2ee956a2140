package com.vk.stories.holders

import android.view.ViewGroup
import android.widget.TextView
import com.dalsaza.lite.R
import com.dalsaza.lite.ui.holder.RecyclerHolder
import com.vk.dto.stories.model.StoriesContainer

/** The strip's first item while the user has stories of their own: a way to add one more. */
class StoriesHeaderHolder private constructor(view: TextView) : RecyclerHolder<StoriesContainer>(view) {
    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, infoHolder: StoryInfoHolder, ref: String?): StoriesHeaderHolder {
            val view = TextView(parent.context)
            view.setText(R.string.story_add)
            return StoriesHeaderHolder(view)
        }
    }
}
