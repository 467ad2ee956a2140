/*
 * Stateless helpers for the stories screens: finding a story or a container in loaded lists,
 * filtering containers by visibility or unseen state, cutting media albums down to files that
 * exist and can be played, shortening counters to k/m strings, and spotting a menu key release.
 * Each list filter builds a new ArrayList, keeps input order and treats a null input as empty. The
 * album filter passes each album through a private per-item filter that checks the file system, so
 * it belongs on a worker thread.
 */
package com.vk.stories.util

import android.view.KeyEvent
import androidx.annotation.WorkerThread
import base.core.media.MediaUtils
import core.util.io.files.FileUtils
import com.vk.core.extensions.toIntValue
import com.vk.dto.stories.model.StoriesContainer
import com.vk.mediastore.system.AlbumEntry
import com.vk.mediastore.system.MediaStoreEntry

object StoriesUtil {

    @JvmStatic
    fun indexOfEntry(storyContainer: StoriesContainer, viewOwnerId: Int): Int {
        val stories = storyContainer.storyEntries
        for (i in 0 until stories.size) {
            if (stories[i].id == viewOwnerId) {
                return i
            }
        }
        return -1
    }

    @JvmStatic
    fun findContainer(stories: List<StoriesContainer>, viewOwnerId: String): StoriesContainer? {
        var foundContainer: StoriesContainer? = null
        for (i in stories.indices) {
            val curContainer = stories[i]
            if (curContainer.isLookupByStoryId && indexOfEntry(curContainer, viewOwnerId.toIntValue()) != -1) {
                foundContainer = curContainer
                break
            } else if (curContainer.containerId == viewOwnerId) {
                foundContainer = curContainer
                break
            }
        }
        return foundContainer
    }

    @JvmStatic
    @WorkerThread
    fun filterNonEmptyAlbums(list: List<AlbumEntry>?): ArrayList<AlbumEntry> {
        val newResult = ArrayList<AlbumEntry>()
        if (list == null) {
            return newResult
        }
        for (albumEntry in list) {
            val items = filterAccessibleMedia(albumEntry.mediaEntries)
            if (items.isNotEmpty()) {
                val newEntry = AlbumEntry(albumEntry.id, albumEntry.name)
                newEntry.setMediaEntries(items)
                newEntry.setCover(items[0])
                newResult.add(newEntry)
            }
        }
        return newResult
    }

    /**
     * An item is kept only when it has a path and the file exists. Videos must also be playable or
     * compatible, or else pass the isSupported check on probed video info; non-video items need
     * only the existence check.
     */
    private fun filterAccessibleMedia(items: List<MediaStoreEntry>?): ArrayList<MediaStoreEntry> {
        val newResult = ArrayList<MediaStoreEntry>()
        if (items == null) {
            return newResult
        }
        for (mediaItem in items) {
            val uri = mediaItem.path ?: continue
            if (!FileUtils.fileExists(uri.path)) {
                continue
            }
            if (mediaItem.isVideo) {
                val path = uri.path
                val mUtils = MediaUtils
                if (path == null) {
                    throw NullPointerException()
                }
                if (mUtils.isPlayableVideo(path) || mUtils.isCompatibleVideo(path)) {
                    newResult.add(mediaItem)
                    continue
                } else {
                    val w = mUtils.getVideoInfo(path, true)
                    if (mUtils.isSupported(w)) {
                        newResult.add(mediaItem)
                        continue
                    }
                }
            } else {
                newResult.add(mediaItem)
            }
        }
        return newResult
    }

    /**
     * Below 1000 the number is shown as is. Above that, a fraction under 0.1 is dropped, so 1099
     * gives "1k". Otherwise 0.05 is subtracted before one-decimal rounding to push it towards
     * truncation, so 1250 gives "1.2k" and 2350000 gives "2.3m". String.format uses the default
     * locale, so the decimal separator can differ.
     */
    fun formatCount(count: Int): String {
        if (count < 1000) {
            return count.toString()
        }

        if (count < 1000000) {
            val ratio = count.toFloat() / 1000f
            val ratioFloorInt = (count / 1000).toFloat()
            if (ratio - ratioFloorInt < 0.1f) {
                return "${ratioFloorInt.toInt()}k"
            } else {
                val formattedRatio = String.format("%.1fk", ratio - 0.05f)
                return formattedRatio
            }
        }

        val ratio = count.toFloat() / 1000000f
        val ratioFloorInt = (count / 1000000).toFloat()
        if (ratio - ratioFloorInt < 0.1f) {
            return "${ratioFloorInt.toInt()}m"
        }

        return String.format("%.1fm", ratio - 0.05f)
    }

    fun filterVisibleContainers(containers: List<StoriesContainer>?): ArrayList<StoriesContainer> {
        val visibleContainers = ArrayList<StoriesContainer>()
        if (containers != null) {
            for (i in containers.indices) {
                if (containers[i].isVisible) {
                    visibleContainers.add(containers[i])
                }
            }
        }
        return visibleContainers
    }

    fun isMenuKeyUp(event: KeyEvent?): Boolean {
        // A null event gives false, because the safe call makes keyCode null, which never equals
        // KEYCODE_MENU.
        return event?.keyCode == KeyEvent.KEYCODE_MENU && event?.action == KeyEvent.ACTION_UP
    }

    /**
     * Returns the unseen containers, or every container when none is unseen; null or empty input
     * gives an empty list.
     */
    fun filterUnseenOrAll(containers: List<StoriesContainer>?): ArrayList<StoriesContainer> {
        val unseen = ArrayList<StoriesContainer>()
        if (containers != null) {
            for (i in containers.indices) {
                if (containers[i].isUnseen) {
                    unseen.add(containers[i])
                }
            }
            if (unseen.size == 0) {
                // all stories were observed, resurface them
                unseen.addAll(containers)
            }
        }
        return unseen
    }
}
