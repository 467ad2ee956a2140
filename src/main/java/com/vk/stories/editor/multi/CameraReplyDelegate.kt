/*
 * Builds the reply sticker and the background for a story being answered from the camera editor.
 * bind reads the replied story's photo or video and its owner, disables editing, creates an image
 * or video reply sticker and fills it through loadImage callbacks, which use the image cache or an
 * RxJava download. Background bitmaps pass through LayersProvider.drawLayers before they are
 * stored on the editor's raw data. Editing is enabled again by onStickerReady, which runs after
 * the photo load or, for videos, from VideoDownloadListener once the download succeeds.
 */
package com.vk.stories.editor.multi

import android.graphics.Bitmap
import android.net.Uri
import com.dalsaza.lite.R
import com.vk.attachpicker.stickers.VideoViewSticker
import com.vk.attachpicker.stickers.reply.ReplyImageViewSticker
import com.vk.attachpicker.stickers.reply.ReplySticker
import com.vk.attachpicker.stickers.reply.ReplyVideoViewSticker
import com.vk.cameraui.entities.StoryRawEntry
import com.vk.core.util.AppContextHolder
import com.vk.core.util.RxUtil
import com.vk.core.util.Screen
import com.vk.core.util.ThreadUtils
import com.vk.core.util.getColorCompat
import com.vk.dto.common.Image
import com.vk.dto.stories.model.StoryEntry
import com.vk.dto.stories.model.StoryOwner
import com.vk.imageloader.VKImageLoader
import com.vk.mediastore.video.VideoCache
import com.vk.stories.clickable.timerStickerArranger
import com.vk.stories.clickable.models.time.StoryTimeHolder
import com.vk.stories.clickable.models.time.TimeStickerInfo
import com.vk.stories.clickable.stickers.StoryMusicSticker
import com.vk.stories.clickable.stickers.StoryTimerSticker
import com.vk.stories.editor.base.BaseCameraEditorContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlin.math.roundToInt

class CameraReplyDelegate(
        private val view: BaseCameraEditorContract.EditorView,
        private val editor: BaseCameraEditorContract.Editor,
        private val providers: LayersProvider) {

    /**
     * Both values are read once at construction, so later changes to the camera params are not
     * seen; if either is null, bind returns without doing anything.
     */
    private val storyEntry: StoryEntry? = editor.getCameraParams().getStoryEntryExtended()?.getEntry()
    private val storyOwner: StoryOwner? = editor.getCameraParams().getStoryEntryExtended()?.getOwner()

    /**
     * Draws the provider layers over the bitmap and stores the result twice, through
     * updateBackground and on the raw data; nothing happens if there is no raw data or if drawing
     * yields null.
     */
    private fun applyBackground(bitmap: Bitmap) {
        val data = editor.getRawData() ?: return
        val result = providers.drawLayers(data, bitmap) ?: return
        editor.updateBackground(editor.getRawData(), result)
        editor.getRawData()?.setBackground(result)
    }

    private fun onStickerReady(sticker: ReplySticker) {
        sticker.setLoadingVisible(false)
        editor.setEditingEnabled(true)
    }

    /**
     * Uses the cached bitmap when there is one, otherwise downloads the image.
     */
    private fun loadImage(uri: String, apply: (Bitmap) -> Unit) {
        // A cached entry whose bitmap comes back null still falls through to the network, and on a
        // cache hit apply runs at once on the calling thread.
        if (VKImageLoader.isCached(uri)) {
            val bitmap = VKImageLoader.getCachedBitmap(uri)
            if (bitmap != null) {
                apply.invoke(bitmap)
            } else {
                loadImageFromNetwork(uri, apply)
            }
        } else {
            loadImageFromNetwork(uri, apply)
        }
    }

    private fun loadImageFromNetwork(uri: String, apply: (Bitmap) -> Unit) {
        // The placeholder colour stays up while the download runs; the bitmap is fetched on the IO
        // scheduler and delivered on the main thread.
        view.setBackgroundImageColor(AppContextHolder.context.getColorCompat(R.color.story_reply_placeholder))
        val disposable = VKImageLoader.loadBitmap(Uri.parse(uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BitmapConsumer(apply), RxUtil.logError())
        // Registering the subscription with the editor lets the editor dispose it; download errors
        // are only logged, so apply is then never called.
        editor.addDisposable(disposable)
    }

    private fun addMemoryTimer() {
        // Uses the replied entry's date, or the current time when there is no entry.
        val time = editor.getCameraParams().getStoryEntryExtended()?.getEntry()?.date ?: System.currentTimeMillis()
        val info = StoryTimeHolder.fromTimestamp(time)
        // R.string.story_memory
        val text = AppContextHolder.context.getString(R.string.story_memory).uppercase(Locale.US)
        val timerSticker = StoryTimerSticker(TimeStickerInfo(false, info, "memories", text))
        editor.addArrangedSticker(timerSticker, timerStickerArranger())
    }

    /**
     * Prefers an image size that is already in the image cache.
     */
    private fun findImageUrl(): String? {
        // Takes the first size whose URL is already cached, else the URL of the image at index 0.
        var result = findImage()?.getSizes()?.firstOrNull { VKImageLoader.isCached(it.getUrl()) }?.getUrl()
        if (result == null) {
            result = findImage()?.getImageAt(0)?.getUrl()
        }
        return result
    }

    private fun findImage(): Image? {
        return when {
            storyEntry?.isPhoto() == true -> {
                storyEntry.photo.image
            }
            storyEntry?.video != null -> {
                // For videos, an empty preview image is replaced by the video's own image.
                if (storyEntry.video.previewImage?.isEmpty() == true) {
                    storyEntry.video.image
                } else {
                    storyEntry.video.previewImage
                }
            }
            else -> null
        }
    }

    fun copyReplySticker(): ReplySticker? {
        // Only the first ReplySticker is copied, and null comes back when there is none; video
        // copies are started muted.
        val replySticker = view.getStickers().find { it is ReplySticker } ?: return null
        val copy = replySticker.copy(null) as ReplySticker
        copy.setLoadingVisible(false)
        if (copy is VideoViewSticker) {
            copy.play()
            copy.setMute(true)
        }
        return copy
    }

    fun bind(data: StoryRawEntry) {
        // A missing entry, owner, image, URL or sized image ends bind before editing is disabled,
        // so the editor stays editable.
        val storyEntry = storyEntry ?: return
        val owner = storyOwner ?: return
        val image = findImage() ?: return
        val uri = findImageUrl() ?: return
        val ratio = Screen.width()
        val size = image.getImageByWidth(ratio, true) ?: return
        editor.setEditingEnabled(false)
        val name = owner.getAuthorName()
        val memoryReply = editor.getCameraParams().getStoryEntryExtended()?.isMemoryReply() ?: false
        var sticker: ReplySticker

        if (!storyEntry.isPhoto()) {
            val file = storyEntry.video ?: return
            val videoFile = VideoViewSticker.VideoParams(storyEntry.getVideoUrl(),
                    storyEntry.getVideoPreviewUrl(),
                    storyEntry.getVideoDuration(),
                    file.width,
                    file.height,
                    storyEntry.isMemory)
            // Music leads down two paths: memory stories only flash a hint, shown after 200 and
            // hidden 4400 later, while other stories turn off saving to the device and add the
            // track as a music sticker.
            val hasMemoryMusic = storyEntry.clickableStickers?.hasMusic() == true
            if (hasMemoryMusic) {
                if (storyEntry.isMemory) {
                    ThreadUtils.postDelayed({ this.view.setMusicHintVisible(true) }, 200)
                    ThreadUtils.postDelayed({ this.view.setMusicHintVisible(false) }, 4400 + 200)
                } else {
                    editor.setSaveToDeviceEnabled(false)
                    storyEntry.getClickableMusic()?.track?.let {
                        editor.addSticker(StoryMusicSticker(it))
                    }
                }

            }
            // Memory replies play the whole video; otherwise the sticker shows only its first
            // frame until the download listener clears that flag.
            sticker = ReplyVideoViewSticker(view.getContext(), videoFile, name, showOnlyFirstFrame = !memoryReply)
            sticker.setLoadingVisible(true)
            sticker.setDeterminateProgress(false)
            sticker.setDownloadListener(VideoDownloadListener(sticker, this, hasMemoryMusic))
            sticker.setHasMusic(hasMemoryMusic)
            sticker.play()
            // Both loads set the preview, so whichever bitmap arrives last stays; the first one
            // also becomes the background.
            loadImage(uri) {
                applyBackground(it)
                (sticker as ReplyVideoViewSticker).setPreviewBitmap(it)
            }
            loadImage(size.getUrl()) { (sticker as ReplyVideoViewSticker).setPreviewBitmap(it) }
        } else {
            sticker = ReplyImageViewSticker(view.getContext(), size, name, showOnlyFirstFrame = !memoryReply)
            loadImage(uri) {
                applyBackground(it)
            }
            // For photos, editing is enabled again once the sized image has been set.
            loadImage(size.getUrl()) {
                (sticker as ReplyImageViewSticker).setImageBitmap(it)
                onStickerReady(sticker)
            }
        }
        loadImage(owner.getAuthorAvatarUrl()) {
            sticker.setAvatarBitmap(it)
        }
        // The sticker is added only for entries that are not restored, but the image loads above
        // still run for it.
        if (!data.isRestored()) {
            editor.addSticker(sticker)
        }
        // Memory replies also get a timer sticker, placed by timerStickerArranger.
        if (memoryReply) {
            addMemoryTimer()
        }
    }

    /**
     * Receives video download events and hands them to ThreadUtils.post before touching the
     * sticker.
     */
    class VideoDownloadListener(private val sticker: ReplyVideoViewSticker,
                                private val delegate: CameraReplyDelegate,
                                hasMemoryMusic: Boolean) : VideoCache.DownloadListener {

        override fun onProgress(progressValue: Float) {
            ThreadUtils.post {
                sticker.setDeterminateProgress(true)
                // Progress arrives as a fraction, so 0.426 becomes 43 after scaling and rounding.
                sticker.setProgress((progressValue * 100).roundToInt())
            }
        }

        override fun onSuccess(trueUrl: String, cachedUrl: String) {
            ThreadUtils.post {
                // Success hides the loader, enables editing again and lets the sticker play past
                // its first frame.
                delegate.onStickerReady(sticker)
                sticker.setShowOnlyFirstFrame(false)
            }
        }
    }

    /**
     * Redraws only the background from the preferred image URL and does nothing when no URL is
     * found.
     */
    fun prepareBackground() {
        loadImage(findImageUrl() ?: return) {
            applyBackground(it)
        }
    }
}
