/*
 * Adds a poll sticker to the story editor and fills in the photo background's bitmaps when needed.
 * addPollSticker adds the sticker at once; if the PhotoPoll has no scaled bitmap, BitmapLoader
 * runs on the editor's scheduler and ScaledBitmapConsumer takes its result on the main thread. The
 * consumer writes both bitmaps into the shared PhotoPoll, then re-applies the poll info to the
 * sticker.
 */
package com.vk.stories.editor.multi

import android.graphics.Bitmap
import android.net.Uri
import com.vk.core.util.RxUtil
import com.vk.dto.polls.PhotoPoll
import com.vk.dto.polls.Poll
import com.vk.dto.polls.PollBackground
import com.vk.imageloader.VKImageLoader
import com.vk.stories.clickable.models.StoryPollInfo
import com.vk.stories.clickable.stickers.StoryPollSticker
import com.vk.stories.editor.base.BaseCameraEditorContract
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.Callable
import kotlin.math.roundToInt

class CameraPollDelegate(private val editor: BaseCameraEditorContract.Editor, private val poll: Poll) {

    fun addPollSticker() {
        val editorData = editor.getRawData()
        // A sticker is added when there is no raw data or the data is unlocked; locked data adds
        // nothing.
        if (editorData == null || !editorData.isLocked()) {
            val pollHintParams = StoryPollInfo(poll, true)
            val sticker = StoryPollSticker(pollHintParams)
            editor.addSticker(sticker)
            // The rounded sticker width is the target width for both picking the image size and
            // scaling.
            val width = StoryPollSticker.Companion.getStickerWidth().roundToInt()
            val background = poll.getBackground()
            // A photo background without a scaled bitmap is loaded and scaled to the sticker width off the main thread
            if (background is PhotoPoll && background.getScaledBitmap() == null) {
                val disposable = Observable.fromCallable<Bitmap>(BitmapLoader(background, width)).subscribeOn(editor.getScheduler()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(ScaledBitmapConsumer(background, width, sticker, pollHintParams), RxUtil.logError())
                editor.addDisposable(disposable)
            }
        }
    }

    private class BitmapLoader(private val background: PollBackground, private val width: Int) : Callable<Bitmap> {

        /**
         * Reuses a full bitmap already stored on the background; otherwise it picks the image size
         * for the target width and blocks until the loader emits its first bitmap.
         */
        override fun call(): Bitmap {
            val photoBackground: Bitmap
            if ((background as PhotoPoll).getBitmap() == null) {
                val backgroundImageSize = background.getImage().getImageByWidth(width, true)
                val backgroundPhotoUri = Uri.parse(backgroundImageSize?.getUrl())
                photoBackground = VKImageLoader.loadBitmap(backgroundPhotoUri).blockingFirst()
            } else {
                photoBackground = background.getBitmap()!!
            }
            return photoBackground
        }
    }

    private class ScaledBitmapConsumer(private val background: PollBackground, private val width: Int, private val sticker: StoryPollSticker, private val params: StoryPollInfo) : Consumer<Bitmap> {

        override fun accept(t: Bitmap) {
            (background as PhotoPoll).setBitmap(t)
            // Keeps the aspect ratio: a width of 600 on a 1200x800 bitmap gives 600 / 1200 * 800 =
            // 400.
            val height = (width.toFloat() / t.width * t.height).roundToInt()
            background.setScaledBitmap(Bitmap.createScaledBitmap(t, width, height, false))
            // Params are set again only after the scaled bitmap is stored on the background.
            sticker.setParams(params)
        }
    }
}
