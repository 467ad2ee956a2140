/*
 * Binds one stories container into a circle preview and passes taps to an optional listener.
 */
package com.vk.stories.holders

import android.view.ViewGroup
import com.dalsaza.lite.ui.holder.RecyclerHolder
import com.vk.dto.stories.model.StoriesContainer
import com.vk.stories.StoriesController
import com.vk.stories.view.preview.StoryCirclePreview

/** One owner's stories in the strip; a tap goes to the strip's listener. */
class StoriesItemHolder(
    view: StoryCirclePreview,
    parent: ViewGroup,
    adapter: StoriesBlockHolder.StoriesAdapter,
    infoHolder: StoryInfoHolder,
    listener: StoriesItemListener?,
    sourceType: StoriesController.SourceType,
    ref: String?
) : RecyclerHolder<StoriesContainer>(view) {
    init {
        // The item is read at tap time, so a recycled holder reports its last bound container.
        // Nothing happens before binding or without a listener.
        view.setOnClickListener { item?.let { listener?.onStoriesClick(it) } }
    }

    override fun onBind(item: StoriesContainer) {
        (itemView as StoryCirclePreview).bind(item)
    }
}
