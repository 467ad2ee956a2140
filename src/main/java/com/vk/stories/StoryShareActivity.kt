/*
 * Receives system share intents that carry media streams and opens the story camera with them as
 * gallery items. resolveIntent checks for EXTRA_STREAM. parseShareIntent then collects URIs that
 * pass FileUtils.isValidUri, tagged with their media type, into SharedItems.
 * StoryGalleryDestination turns those items into StoryGalleryData and, when navigating, opens the
 * camera and finishes this activity.
 */
package com.vk.stories

import android.content.Intent
import android.net.Uri
import core.util.io.files.FileUtils
import com.vk.cameraui.StoryGalleryData
import com.vk.cameraui.builder.CameraBuilder
import com.vk.dto.photo.PhotoAlbum
import com.vk.dto.user.UserProfile
import com.vk.stat.scheme.SchemeStat.EventScreen
import com.vk.stat.scheme.SchemeStat.TypeNavgo
import com.vk.stat.scheme.SchemeStatEx
import com.dalsaza.lite.SendActivity
import com.dalsaza.lite.upload.UploadUtils

class StoryShareActivity : SendActivity() {

    private fun parseShareIntent(intent: Intent): ShareResult<EventScreen> {
        val action = intent.action
        val urisAdapter = SharedItems()
        if (Intent.ACTION_SEND_MULTIPLE == action) {
            // A missing list or any invalid URI empties the whole share; because forEach is
            // inline, that return leaves parseShareIntent itself.
            val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM) ?: return EmptyResult(EventScreen.NOWHERE)
            uris.forEach { uri ->
                if (FileUtils.isValidUri(uri)) {
                    urisAdapter.add(SharedItem(UploadUtils.getMediaType(uri), uri))
                } else {
                    return EmptyResult(EventScreen.NOWHERE)
                }
            }
        } else if (Intent.ACTION_SEND == action) {
            val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            if (FileUtils.isValidUri(uri)) {
                urisAdapter.add(SharedItem(UploadUtils.getMediaType(uri), uri))
            } else {
                return EmptyResult(EventScreen.NOWHERE)
            }
        }
        // Any other action that still carries EXTRA_STREAM reaches here with no items.
        return StoryGalleryDestination(urisAdapter)
    }

    override fun resolveIntent(intent: Intent): ShareResult<EventScreen> {
        return if (intent.hasExtra(Intent.EXTRA_STREAM)) {
            parseShareIntent(intent)
        } else EmptyResult(EventScreen.NOWHERE)
    }

    inner class StoryGalleryDestination(items: SharedItems) : SendActivity.Destination<EventScreen>(EventScreen.STORY_EDITOR) {

        /**
         * Only media types 2 and 3 become gallery items; other items are dropped, so the list may
         * be empty.
         */
        private val galleryItems = items.mapNotNull {
            when (it.type) {
                2 -> StoryGalleryData(true, it.uri)
                3 -> StoryGalleryData(false, it.uri)
                else -> null
            }
        }

        override fun onAlbumSelected(album: PhotoAlbum) {}

        override fun onProfileSelected(profile: UserProfile) {}

        override fun navigate(): EventScreen {
            val builder = CameraBuilder(SchemeStatEx.createRef(TypeNavgo.Subtype.SYSTEM), "system_sharing")
            builder.setGalleryItems(galleryItems)
            // Opens the camera with this activity as context, then finishes the share activity.
            builder.open(this@StoryShareActivity)
            finish()
            return destinationScreen
        }
    }
}
