/*
 * Adds a Photo to the editor's current story as a centered photo sticker, but only when the story
 * has no photo sticker yet. The image, sized for the screen width, is loaded on an IO thread. On
 * the main thread it is wrapped in a sticker with the default style and added to the editor. The
 * subscription is handed to the editor through addDisposable.
 */
package com.vk.stories.editor.multi

import android.graphics.Bitmap
import android.net.Uri

import com.vk.attachpicker.stickers.StoryPhotoSticker
import com.vk.core.util.RxUtil
import com.vk.core.util.Screen
import com.vk.dto.photo.Photo
import com.vk.imageloader.VKImageLoader
import com.vk.stories.clickable.models.photo.PhotoStickerStyle
import com.vk.stories.editor.base.BaseCameraEditorContract

import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CameraPhotoStickerDelegate(private val editor: BaseCameraEditorContract.Presenter, private val photo: Photo) {

    private fun loadPhotoBitmap() {
        // Picks the variant of the photo that matches the screen width.
        val size = photo.getImageByWidth(Screen.width())
        VKImageLoader.loadBitmap(Uri.parse(size.getUrl()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { bitmap ->
                    addSticker(bitmap)
                }, RxUtil.logError())
                .let {
                    // The editor takes ownership of the subscription.
                    editor.addDisposable(it)
                }
    }

    /**
     * The sticker is centered before being added.
     */
    private fun addSticker(bitmap: Bitmap) {
        StoryPhotoSticker(bitmap, PhotoStickerStyle.createDefault(), false).let {
            it.setCentered(true)
            editor.addSticker(it)
        }
    }

    fun loadPhotoIfNeeded() {
        // The `== false` check also skips loading when there is no current story.
        if (editor.getCurrentStory()?.isPhotoStickerAdded() == false)
            loadPhotoBitmap()
    }
}
