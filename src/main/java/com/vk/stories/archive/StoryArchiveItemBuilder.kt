/*
 * Turns pages of archived stories into list rows and groups the stories by calendar day into
 * archived containers owned by the current profile. Each story yields one row carrying a
 * month-and-year label, the day number and the lowercase short month, and is flagged first when it
 * opens a new day. The containers and the last seen year and day persist across buildItems calls,
 * so consecutive pages continue the same day; clear resets them for a reload.
 */
package com.vk.stories.archive

import com.vk.core.util.AppContextHolder
import com.vk.dto.common.data.VKList
import com.vk.dto.stories.model.SimpleStoriesContainer
import com.vk.dto.stories.model.StoriesContainer
import com.vk.dto.stories.model.StoryEntry
import com.vk.dto.stories.model.StoryOwner
import com.vk.stories.archive.items.StoryArchiveItem
import com.dalsaza.lite.R
import com.dalsaza.lite.auth.VKAccountManager
import java.util.Calendar

class StoryArchiveItemBuilder {
    val containers = ArrayList<StoriesContainer>()
    /**
     * Calendar.getInstance uses the device's default time zone and locale, so day boundaries
     * follow local time.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private val owner = StoryOwner(VKAccountManager.getCurrent().getProfile())
    private var lastYear: Int? = null
    private var lastDayOfYear: Int? = null

    private fun createContainer(stories: ArrayList<StoryEntry>): SimpleStoriesContainer {
        val container = SimpleStoriesContainer(owner, stories)
        container.setArchived(true)
        return container
    }

    fun buildItems(list: VKList<StoryEntry>): List<StoryArchiveItem> {
        val items = ArrayList<StoryArchiveItem>()
        // On later pages the walk continues with the last container's story list, and addContainer
        // starts false so that day is not added again as a new container.
        var stories: ArrayList<StoryEntry>? = containers.lastOrNull()?.storyEntries
        // false while the stories of the current day already belong to an added container
        var addContainer = stories == null
        list.forEachIndexed { index, story ->
            calendar.timeInMillis = story.date
            val year = calendar.get(Calendar.YEAR)
            val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            val first: Boolean
            // Example: dates of 3 March, 3 March and 2 March give first flags true, false and
            // true; reaching 2 March adds the two-story 3 March container, and the last index adds
            // the 2 March one.
            if (dayOfYear == lastDayOfYear && year == lastYear) {
                stories?.add(story)
                first = false
            } else {
                lastDayOfYear = dayOfYear
                lastYear = year
                val previous = stories
                if (previous != null && previous.isNotEmpty() && addContainer) {
                    containers.add(createContainer(previous))
                }
                val current = ArrayList<StoryEntry>()
                current.add(story)
                stories = current
                addContainer = true
                first = true
            }
            val last = stories
            if (index == list.size - 1 && last != null && last.isNotEmpty() && addContainer) {
                containers.add(createContainer(last))
            }
            // Calendar.MONTH is zero-based, and capping the index at 11 also keeps the thirteenth
            // month that some calendars report (value 12) in range.
            val monthYear = AppContextHolder.context.resources
                .getStringArray(R.array.short_months_of_year_genitive)[Math.min(calendar.get(Calendar.MONTH), 11)] + ' ' + year
            val month = AppContextHolder.context.resources
                .getStringArray(R.array.short_months_of_year)[Math.min(calendar.get(Calendar.MONTH), 11)]
            items.add(StoryArchiveItem(story, monthYear, dayOfMonth.toString(), month.lowercase(), first))
        }
        return items
    }

    fun clear() {
        containers.clear()
        lastYear = null
        lastDayOfYear = null
    }
}
