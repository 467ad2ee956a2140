package com.vk.stories.view

import android.content.Context
import android.view.View
import android.view.Window
import androidx.viewpager.widget.ViewPager
import com.vk.dto.stories.model.StoriesContainer
import com.vk.stories.StoriesController

/** The page of a live broadcast; no live player in this build, so it shows the broadcast's story entries. */
class LiveStoryView private constructor(context: Context, container: StoriesContainer, listener: StoryListener?, startIndex: Int) :
    StoryView(context, true, StoriesController.SourceType.LIST, startIndex, View.OnTouchListener { _, _ -> false },
        container, listener, StorySettings(), null) {

    companion object {
        /** A page on its own, outside the viewer's pager. */
        fun createSimple(context: Context, container: StoriesContainer) = LiveStoryView(context, container, null, 0)

        fun create(context: Context, listener: StoryListener?, container: StoriesContainer, window: Window?, pager: ViewPager?, startIndex: Int) =
            LiveStoryView(context, container, listener, startIndex).also { view -> window?.let { view.setContainerWindow(it) } }
    }
}
