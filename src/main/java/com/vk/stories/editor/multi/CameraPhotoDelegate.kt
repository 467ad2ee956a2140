/*
 * Renders a photo story, then either publishes it or saves it. processStory picks video layers at
 * the source video size when the entry has animated or video layers, and photo layers at the
 * default image size otherwise. A background bitmap is cached on the entry and stretched to the
 * target size. Saving a multi-layer entry encodes a video through StoriesProcessor.saveVideo.
 * Every other case renders a photo file, which is either saved to the gallery or wrapped into
 * StoryMediaData for upload. loadBitmapAndAttach stores the loaded bitmap on the entry so that
 * later renders can use it.
 */
package com.vk.stories.editor.multi

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect

import libs.vk.gallery.camera.CameraUtils
import libs.vk.media.MediaUtils

import com.vk.attachpicker.drawing.DrawingCanvas
import com.vk.cameraui.entities.StoryMediaData
import com.vk.cameraui.entities.StoryRawEntry
import com.vk.core.exif.ExifHelper
import com.vk.core.util.BitmapUtils
import com.vk.core.util.ToastUtils
import com.vk.dto.stories.model.StoryUploadParams
import com.vk.imageloader.VKImageLoader
import com.vk.stories.StoriesController
import com.vk.stories.StoriesProcessor
import com.vk.stories.camera.photo.PhotoCameraEditorContract
import com.vk.stories.editor.base.BaseCameraEditorContract
import com.vk.stories.editor.base.CameraEditorProgressDialogListener
import com.vk.stories.util.CameraVideoEncoder
import com.dalsaza.lite.R

import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * layersProvider supplies the background, layers, overlay data and EXIF source used by the
 * rendering steps below.
 */
class CameraPhotoDelegate(private val contract: PhotoCameraEditorContract, private val contentType: BaseCameraEditorContract.ContentType, swipeToDelete: Int,
                          private val layersProvider: LayersProvider) {

    /**
     * Used with doOnNext to store each loaded bitmap on the entry's photo. It does nothing when
     * photo is null.
     */
    private class PhotoBitmapConsumer(private val data: StoryRawEntry) : Consumer<Bitmap> {
        override fun accept(bitmap: Bitmap) {
            data.photo?.imageBitmap = bitmap
        }
    }

    /**
     * One anti-aliased paint, reused for every scaled draw.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Stretches the whole bitmap onto a new canvas of exactly the given size, without keeping the
     * aspect ratio. For example, a 1000x1000 bitmap drawn at 1080x1920 is stretched vertically.
     */
    private fun drawBitmapToSize(bitmap: Bitmap, size: MediaUtils.Size): Bitmap {
        val src = Rect(0, 0, bitmap.width, bitmap.height)
        val dst = Rect(0, 0, size.width, size.height)

        val canvas = DrawingCanvas.CanvasBitmap(size.width, size.height)
        canvas.canvas?.drawBitmap(bitmap, src, dst, paint)
        return canvas.bitmap
    }

    /**
     * A null size falls back to the default image size. The background is rendered once and cached
     * on data, and later calls reuse it. With no background, the photo bitmap is scaled instead.
     * The result is null when neither bitmap exists.
     */
    private fun renderBitmap(data: StoryRawEntry, size: MediaUtils.Size?): Bitmap? {
        val targetSize = size ?: getImageSize()
        val sourceBitmap = data.photo?.imageBitmap
        if (data.backgroundBitmap == null)
            data.backgroundBitmap = layersProvider.renderBackground(data, targetSize.aspectRatio)
        return (data.backgroundBitmap ?: sourceBitmap?.let { BitmapUtils.scale(it, targetSize.width, targetSize.height) })?.let {
            drawBitmapToSize(it, targetSize)
        }
    }

    fun getImageSize(aspectRatio: Float = StoriesProcessor.getDefaultAspectRatio()): MediaUtils.Size {
        return StoriesProcessor.imageSize(aspectRatio)
    }

    enum class ProcessType {
        STORY_SHARE,
        SAVE,
    }

    private fun processStory(data: StoryRawEntry, processType: ProcessType, storyUploadParams: StoryUploadParams?,
                             processDialogListener: CameraVideoEncoder.Listener? = null): StoryMediaData? {
        // Any animated or video layer sends the entry down the video-layer path.
        val multipleLayout = data.hasAnimatedLayers() || data.hasVideoLayers()
        // Destructures the layers, their sizes and the zoom factor. If the provider returns null,
        // processStory returns null.
        val (backgroundLayers, layersSizes, zoomFactor) = when {
            multipleLayout -> layersProvider.getVideoLayers(data, true, StoriesProcessor.getSourceVideoStorySize())
            else -> layersProvider.getPhotoLayers(data, getImageSize())
        } ?: return null

        val backgroundLayer = backgroundLayers.getOrNull(0)
        // Only in multi-layer mode does the first background layer set the bitmap size. Otherwise
        // the size is null, and renderBitmap uses the default image size.
        val bitmapSize = backgroundLayer?.takeIf { multipleLayout }?.getSize()

        var bitmap = renderBitmap(data, bitmapSize)

        // Saving multi-layer content encodes a video rather than a photo and returns null. If no
        // listener was passed, a progress dialog listener is created from the view's context.
        if (processType == ProcessType.SAVE && multipleLayout) {
            val progressListener = processDialogListener ?: CameraEditorProgressDialogListener((contract as BaseCameraEditorContract.View).context, true)
            val params = StoriesProcessor.createEncoderParameters(null, backgroundLayers, zoomFactor)
            // When the entry's background has a file, that file is passed to the encoder with its
            // width and height, and cropping is turned off.
            data.getBackground()?.let {
                it.file?.let { bgPhoto ->
                    params.setBackgroundPhoto(bgPhoto, it.width, it.height)
                    params.setCropped(false)
                }
            }
            StoriesProcessor.saveVideo(bitmap, params, progressListener)
            return null
        }

        // The last argument is true for sharing and false for saving.
        val imgFile = StoriesProcessor.renderPhoto(backgroundLayers, layersSizes, processType != ProcessType.SAVE)

        // EXIF data is written only for MEDIA content and only when a file was rendered.
        if (contentType == BaseCameraEditorContract.ContentType.MEDIA && imgFile != null) {
            ExifHelper.writeExif(imgFile, layersProvider.getExifSource())
        }

        when (processType) {
            ProcessType.SAVE -> {
                // The save path writes to the gallery, shows a toast and notifies the view, then
                // falls through to return null.
                CameraUtils.saveToGallery((contract as BaseCameraEditorContract.View).context, imgFile, null)
                ToastUtils.show(R.string.story_saved)
                (contract as BaseCameraEditorContract.View).onSaved()
            }
            ProcessType.STORY_SHARE -> {
                // Sharing without upload params returns null.
                if (storyUploadParams != null) {
                    val overlayData = layersProvider.getOverlayData(data, layersSizes)
                    storyUploadParams.setClickableStickers(overlayData?.getClickableStickers())

                    return if (multipleLayout) {
                        // For multi-layer sharing, the rendered bitmap is saved to a file that
                        // feeds the encoder, and the photo file is attached. prepare is only
                        // called when a background file exists.
                        val params = StoriesProcessor.createEncoderParameters(StoriesProcessor.saveBitmap(bitmap, false), backgroundLayers, zoomFactor)
                        params.setPhotoFile(imgFile)
                        data.getBackground()?.let {
                            it.file?.let { bgPhoto ->
                                params.setBackgroundPhoto(bgPhoto, it.width, it.height)
                                params.setCropped(false)
                                params.prepare()
                            }
                        }
                        StoryMediaData.fromParameters(params, storyUploadParams)
                    } else {
                        if (StoriesController.isSaveToGalleryEnabled())
                            CameraUtils.addToGallery(imgFile)
                        // A null imgFile makes the method return null.
                        StoryMediaData.fromFile(imgFile ?: return null, storyUploadParams)
                    }
                }
            }
        }
        return null
    }

    fun publishStory(data: StoryRawEntry, storyUploadParams: StoryUploadParams): StoryMediaData?
            = processStory(data, ProcessType.STORY_SHARE, storyUploadParams)

    /**
     * Returns the cached bitmap when one exists. Otherwise it loads from the photo uri, capped at
     * the presenter's maximum size. The loaded bitmap is not stored on the entry.
     */
    fun loadBitmap(data: StoryRawEntry): Observable<Bitmap> {
        val bitmap = data.photo?.imageBitmap
        return if (bitmap != null) Observable.just(data.photo.imageBitmap)
        else VKImageLoader.getBitmap(data.photo?.uri, MultiCameraEditorPresenter.getMaxImageWidth(), MultiCameraEditorPresenter.getMaxImageHeight())
    }

    fun loadBitmapAndAttach(data: StoryRawEntry): Observable<Bitmap> {
        // Loads at 1080x1920 and stores each emitted bitmap on the entry, so later renderBitmap
        // calls can find it.
        val bmo = VKImageLoader.getBitmap(data.photo?.uri, 1080, 1920)
        return bmo.doOnNext(PhotoBitmapConsumer(data))
    }

    /**
     * The StoryMediaData result of processStory is discarded. Saving reports back through the view
     * and the toast instead.
     */
    fun saveStory(data: StoryRawEntry, processDialogListener: CameraVideoEncoder.Listener? = null) {
        processStory(data, ProcessType.SAVE, null, processDialogListener)
    }
}
