/*
 * Shows a horizontal strip of story containers as one feed row: the holder builds its own
 * RecyclerView as itemView and backs it with the nested StoriesAdapter. Data arrives through
 * showStories or the StoriesEventListener callbacks, which filter containers or change entry flags
 * in place and then notify the adapter. While the adapter's header sits at position 0, every
 * mapping between adapter positions and container indexes shifts by one. The header shows only
 * after setFilterEnabled(true) and only when at least one container passes StoryContainerFilter.
 */
package com.vk.stories.holders

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen
import com.vk.dto.stories.ext.StoriesContainerExt
import com.vk.dto.stories.model.StoriesContainer
import com.vk.dto.stories.model.StoryEntry
import com.vk.extensions.ResourcesExt
import com.vk.lists.SimpleAdapter
import com.vk.newsfeed.StoriesBlocksEventController
import com.vk.stories.StoriesController
import com.vk.stories.view.preview.StoryCirclePreview
import com.vk.stories.view.preview.StoryDiscoverPreview
import com.vk.stories.view.preview.StoryRectAvatarPreview
import com.vk.stories.view.preview.StoryRectPreview
import com.vk.stories.view.preview.StorySmallRectAvatarPreview
import com.vk.stories.view.preview.StoryTallRectAvatarPreview
import com.vk.toggle.FeatureManager
import com.vk.toggle.Features
import com.dalsaza.lite.data.Analytics
import com.dalsaza.lite.ui.holder.RecyclerHolder

/**
 * Built only through the companion factories; the RecyclerView handed to RecyclerHolder is
 * configured in init.
 */
class StoriesBlockHolder private constructor(
    parent: ViewGroup,
    holder: StoryInfoHolder,
    itemListener: StoriesItemListener? = null,
    @ColorInt backColor: Int = 0,
    private val sourceType: StoriesController.SourceType = StoriesController.SourceType.LIST,
    private val ref: String?
) : RecyclerHolder<ArrayList<StoriesContainer>>(RecyclerView(parent.context)),
    StoriesBlocksEventController.StoriesEventListener {

    private val adapter: StoriesAdapter

    /**
     * Starts false, which keeps the header hidden; a change applies only on the next showStories
     * or updateAdapterFilter call.
     */
    private var filterEnabled = false
    private val filter = StoryContainerFilter()

    init {
        // Inside with, adapter means the RecyclerView's property; the holder's field receives the
        // block's last value, which is the same adapter.
        adapter = with((itemView as RecyclerView)) {
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams = lp
            // Side padding: 7dp for RECT, 8dp for the two listed avatar styles, 10dp for DISCOVER
            // and 6dp for every other style.
            val horizontalPadding = when (holder.viewType) {
                StoryInfoHolder.ViewType.RECT -> ResourcesExt.dpToPx(resources, 7f)
                StoryInfoHolder.ViewType.RECT_AVATAR -> ResourcesExt.dpToPx(resources, 8f)
                StoryInfoHolder.ViewType.SMALL_RECT_AVATAR -> ResourcesExt.dpToPx(resources, 8f)
                StoryInfoHolder.ViewType.DISCOVER -> ResourcesExt.dpToPx(resources, 10f)
                else -> ResourcesExt.dpToPx(resources, 6f)
            }
            setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
            // Items still draw in the side padding while scrolling, so the padding only insets the
            // two ends of the strip.
            clipToPadding = false

            if (backColor != 0) {
                setBackgroundColor(backColor)
            }
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            val storiesAdapter = StoriesAdapter(this, holder, itemListener, sourceType, ref)
            adapter = storiesAdapter
            storiesAdapter
        }
    }

    companion object {
        /**
         * Pixel offset from the list start that scrollToStory leaves before the target item.
         */
        private val SPACING = Screen.dp(64)

        fun create(
            parent: ViewGroup,
            type: StoriesController.SourceType,
            storyViewType: StoryInfoHolder,
            ref: String?
        ): StoriesBlockHolder {
            return StoriesBlockHolder(parent, storyViewType, null, 0, type, ref)
        }

        fun createForDiscover(
            parent: ViewGroup,
            itemListener: StoriesItemListener,
            ref: String?
        ): StoriesBlockHolder {
            return StoriesBlockHolder(
                parent,
                StoryInfoHolder.forDiscover(),
                itemListener,
                0,
                StoriesController.SourceType.DISCOVER,
                ref
            )
        }

        fun newInstance(
            parent: ViewGroup,
            type: StoriesController.SourceType,
            storyViewType: StoryInfoHolder,
            ref: String?
        ): StoriesBlockHolder {
            return StoriesBlockHolder(parent, storyViewType, null, 0, type, ref)
        }
    }

    override fun onStoriesLoaded(storiesList: ArrayList<StoriesContainer>) {
        showStories(storiesList)
    }

    /**
     * Recomputes only the header; unlike showStories, it leaves the adapter's items as they are.
     */
    override fun updateAdapterFilter(storiesList: ArrayList<StoriesContainer>) {
        val headerVisible = filterEnabled && storiesList.any(filter)
        adapter.setHeaderVisible(headerVisible)
        rebind()
    }

    fun showStories(storiesList: ArrayList<StoriesContainer>) {
        adapter.clear()
        adapter.setItems(null)
        // Keeps containers that are active or own; for example, of three containers where one is
        // neither, two remain. If none remain and the FEATURE_STORIES_SHOW_ALWAYS toggle is off,
        // the strip is hidden.
        val resultList = storiesList.filter { it.isActive() || it.isOwn() }
        val showAlways = FeatureManager.isToggleEnabled(Features.Type.FEATURE_STORIES_SHOW_ALWAYS)

        if (resultList.isEmpty() && !showAlways) {
            itemView.visibility = View.GONE
        } else {
            // The items field gets every kept container, but the adapter's data set and the header
            // check get only those whose isShown() is true.
            val headerList = resultList.filter { it.isShown() }
            adapter.setItems(resultList)

            val headerVisible = filterEnabled && headerList.any(filter)
            adapter.setHeaderVisible(headerVisible)
            adapter.dataSet.setItems(headerList)

            itemView.visibility = View.VISIBLE
        }
        // Sent on every call for the discover strip, even when the strip was just hidden.
        if (sourceType == StoriesController.SourceType.DISCOVER) {
            Analytics.track("stories_discover_seen_in_feed").commit()
        }
    }

    /**
     * Sets counter to 0 on each entry equal to the given one, in active containers only.
     */
    override fun markEntryUnseen(entry: StoryEntry) {
        val containers = adapter.list.filter { it.isActive() }
        containers.forEach { container ->
            container.storyEntries.filter { it == entry }.forEach { it.counter = 0 }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Entries are matched by equality through contains, in active containers only.
     */
    override fun markEntriesSeen(storyEntries: List<StoryEntry>) {
        val result = adapter.list
        result.filter { it.isActive() }.forEach { container ->
            container.storyEntries.filter { storyEntries.contains(it) }.forEach { it.seen = true }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Swaps a local placeholder for the uploaded story, in the first container whose owner id
     * matches the story's. A missing story or container returns early; a missing entry gives index
     * -1, which fails the range check. A match at index 2 is removed and the story is inserted at
     * index 2, so order is kept.
     */
    override fun onUploadDone(result: StoriesController.UploadResult) {
        val story = result.story ?: return
        val ownerId = story.ownerId
        val container = adapter.list.find {
            it.owner?.ownerId == ownerId
        } ?: return

        val index = container.storyEntries.indexOfFirst {
            it.local && it.id == result.localId
        }
        val size = container.storyEntries.size
        if (index in 0 until size) {
            container.storyEntries.apply {
                removeAt(index)
                add(index, story)
            }
        }
    }

    /**
     * isRunning with a listener calls it when the running animations end, or at once if none are
     * running; without an itemAnimator the callback is never called.
     */
    fun setAnimationFinishedCallback(callback: () -> Unit) {
        (itemView as RecyclerView).itemAnimator?.let {
            it.isRunning(AnimationsFinishedListener(callback))
        }
    }

    fun setFilterEnabled(enabled: Boolean) {
        filterEnabled = enabled
    }

    /**
     * Returns the first completely visible StoriesItemHolder, in layout order, whose story is
     * unviewed and playable. With nothing completely visible, both bounds are NO_POSITION, so only
     * -1 is tried and null is returned.
     */
    fun findVisibleStoryHolder(): StoriesItemHolder? {
        with(itemView as RecyclerView) {
            val manager = layoutManager as LinearLayoutManager
            val first = manager.findFirstCompletelyVisibleItemPosition()
            val last = manager.findLastCompletelyVisibleItemPosition()
            var pos = first
            while (pos <= last) {
                val holder = findViewHolderForLayoutPosition(pos) as? StoriesItemHolder
                val story = holder?.item
                if (story != null) {
                    if (!story.isViewed() && story.isPlayable()) {
                        return holder
                    }
                }
                if (pos == last) break
                pos++
            }
        }
        return null
    }

    fun scrollToStart() {
        with(itemView as RecyclerView) {
            scrollToPosition(0)
        }
    }

    /**
     * While hasHeader is true, adapter position p holds container index p - 1.
     */
    class StoriesAdapter(
        private val recyclerView: RecyclerView,
        private val infoHolder: StoryInfoHolder,
        private val itemListener: StoriesItemListener?,
        private val sourceType: StoriesController.SourceType,
        private val ref: String?
    ) : SimpleAdapter<StoriesContainer, RecyclerHolder<StoriesContainer>>() {
        private var items: List<StoriesContainer>? = null
        private var hasHeader: Boolean = false

        init {
            // Called here, before the holder attaches the adapter, because RecyclerView rejects
            // this call once observers are registered.
            setHasStableIds(true)
        }

        fun scrollToStory(storyId: String?) {
            // Scrolls to the first matching index, plus one for the header, offset by SPACING; for
            // example, a match at index 2 with the header shown goes to position 3. A null storyId
            // matches the first null item or null uniqueId.
            val count = list.size
            for (index in 0 until count) {
                val story = getItemAt(index)
                if (story?.uniqueId == storyId) {
                    (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(index + if (hasHeader) 1 else 0, SPACING)
                    break
                }
            }
        }

        fun setHeaderVisible(enabled: Boolean) {
            // A repeat request is ignored, so position 0 is not inserted or removed twice.
            if (enabled == hasHeader) return
            hasHeader = enabled
            if (enabled) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }

        override fun onBindViewHolder(holder: RecyclerHolder<StoriesContainer>, position: Int) {
            // The header holder is never bound here.
            if (getItemViewType(position) != 0) return
            when (holder) {
                is StoriesItemHolder -> {
                    // The header item takes position 0 while it is shown
                    holder.bind(getItemAt(position - if (hasHeader) 1 else 0))
                }
            }
        }

        /**
         * For example, 5 containers with the header shown give a count of 6.
         */
        override fun getItemCount(): Int = super.getItemCount() + if (hasHeader) 1 else 0

        override fun getItemViewType(position: Int): Int {
            return if (hasHeader && position == 0) {
                1
            } else {
                0
            }
        }

        /**
         * Stable ids come from the container's stableId, or 0 when there is no item; the header has its own.
         */
        override fun getItemId(position: Int): Long =
            if (getItemViewType(position) == 1) Long.MIN_VALUE else getItemAt(position - if (hasHeader) 1 else 0)?.stableId ?: 0L

        /**
         * Type 1 builds the header holder. Otherwise the preview class follows
         * infoHolder.viewType, which is fixed per adapter, so one strip uses a single style, with
         * the circle preview as the default.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder<StoriesContainer> {
            if (viewType == 1) {
                return StoriesHeaderHolder.create(parent, infoHolder, ref)
            }
            val view = with(parent.context) {
                when (infoHolder.viewType) {
                    StoryInfoHolder.ViewType.RECT ->
                        StoryRectPreview(this)
                    StoryInfoHolder.ViewType.RECT_AVATAR ->
                        StoryRectAvatarPreview(this)
                    StoryInfoHolder.ViewType.SMALL_RECT_AVATAR ->
                        StorySmallRectAvatarPreview(this)
                    StoryInfoHolder.ViewType.DISCOVER ->
                        StoryDiscoverPreview(this)
                    StoryInfoHolder.ViewType.TALL_RECT_AVATAR ->
                        StoryTallRectAvatarPreview(this)
                    else ->
                        StoryCirclePreview(this)
                }
            }
            return StoriesItemHolder(view, parent, this, infoHolder, itemListener, sourceType, ref)
        }

        /**
         * Returns the list last given to setItems; showStories sets it to null before refilling
         * it.
         */
        fun getItems(): List<StoriesContainer>? = items

        fun setItems(value: List<StoriesContainer>?) {
            items = value
        }
    }

    // Tells whether a container makes the header item visible
    private class StoryContainerFilter : (StoriesContainer) -> Boolean {
        /**
         * True only for an own container with entries that StoriesContainerExt reports as neither
         * hidden nor blocked; a single match among the containers is enough to show the header.
         */
        override fun invoke(story: StoriesContainer): Boolean {
            if (!story.isOwn()) return false
            val entries = story.storyEntries
            return entries.isNotEmpty() && !StoriesContainerExt.isHidden(story) && !StoriesContainerExt.isBlocked(story)
        }
    }
}
