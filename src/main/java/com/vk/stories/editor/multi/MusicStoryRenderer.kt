/*
 * Attaches music to a rendered story: it finds the first music sticker in the editor state and
 * copies the sticker's start and finish times into the result's music data. It then resolves the
 * track's file, taking the cached copy when MusicFilesController has one and downloading it
 * otherwise. The download stream reports progress, deletes the file on error, passes only
 * completed results and maps them to their file. Both paths then go through ProgressFunction, and
 * attachMusic blocks until the first file arrives.
 */
package com.vk.stories.editor.multi

import android.content.DialogInterface
import com.vk.cameraui.entities.StoryRawDataMusic
import com.vk.cameraui.entities.StoryRawDataResult
import com.vk.core.network.RxFileDownloader
import com.vk.core.network.RxFileDownloader.DownloadResult
import com.vk.dto.music.MusicTrack
import com.vk.dto.stories.model.clickable.ClickableMusic
import com.vk.stories.clickable.stickers.StoryMusicSticker
import com.vk.stories.editor.base.CameraEditorProgressDialogListener
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.io.File
import kotlin.math.roundToInt

/** The music a StoryMusicSticker carries (its ClickableMusic): the track, played from startMs to its end. */
private class MusicInfo(private val music: ClickableMusic) {
    fun getTrack(): MusicTrack = music.track
    fun getUrl(): String = music.track.url
    fun getStartMs() = music.startMs
    /**
     * Multiplies the track duration by 1000, so a duration of 180 gives a finish of 180000 ms.
     */
    fun getFinishMs() = music.track.duration * 1000
}

/**
 * first() throws if the sticker carries no clickable sticker.
 */
private fun StoryMusicSticker.getMusicInfo() = MusicInfo(getClickableStickers().first())

class MusicStoryRenderer : DialogInterface.OnDismissListener {

    private val disposables = CompositeDisposable()

    // Returns null when there are no stickers or none is a StoryMusicSticker. The return inside
    // let leaves the whole function with the sticker. Start and finish times are written only when
    // music data already exists.
    private fun findMusicSticker(result: StoryRawDataResult): StoryMusicSticker? {
        return result.getEditorState().getStickers()?.firstOrNull { it is StoryMusicSticker }?.let {
            val sticker = it as StoryMusicSticker

            if (result.getMusicData() != null) {
                result.getMusicData()?.setStartMs(sticker.getMusicInfo().getStartMs())
                result.getMusicData()?.setFinishMs(sticker.getMusicInfo().getFinishMs())
            }
            return sticker
        }
    }

    // Music data is created first so findMusicSticker has an object to write the times into. No
    // progress listener is passed here, so no progress is reported. blockingFirst blocks the
    // caller, rethrows any download error, and throws if the stream ends without a completed
    // result.
    fun attachMusic(renderResult: StoryRawDataResult) {
        if (renderResult.getMusicData() == null) {
            renderResult.setMusicData(StoryRawDataMusic())
        }

        val musicSticker = findMusicSticker(renderResult)
        if (musicSticker != null) {
            renderResult.getMusicData()!!.setFile(buildMusicFile(musicSticker, null).blockingFirst())
        }
    }

    private fun buildMusicFile(musicSticker: StoryMusicSticker, progressListener: CameraEditorProgressDialogListener?): Observable<File> {
        val url = musicSticker.getMusicInfo().getUrl()
        val musicTrack = musicSticker.getMusicInfo().getTrack()
        val musicFileExists = MusicFilesController.hasFile(musicTrack.getTrackKey())
        val progressFunction = ProgressFunction(progressListener)
        // A cached file is emitted directly. Otherwise the download is saved to the same keyed
        // path, so later calls find it as cached.
        val fileObservable = if (musicFileExists) {
            Observable.just(MusicFilesController.getFile(musicTrack.getTrackKey()))
        } else {
            RxFileDownloader.download(url, MusicFilesController.getFile(musicTrack.getTrackKey()))
                    .doOnNext(ProgressConsumer(progressListener))
                    .doOnError(ErrorConsumer(musicTrack))
                    .filter(SuccessPredicate)
                    .map(FileMapper)
        }

        return fileObservable.map(progressFunction)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        disposables.dispose()
    }

    // Deletes the keyed file so a failed or partial download is not later treated as cached by
    // hasFile.
    private class ErrorConsumer(private val track: MusicTrack) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            MusicFilesController.deleteFile(track.getTrackKey())
        }
    }

    private object FileMapper : Function<DownloadResult, File> {
        override fun apply(t: DownloadResult): File {
            return t.file
        }
    }

    // Only in-progress results are reported, as a rounded percentage: a progress of 0.456 is
    // reported as 46.
    private class ProgressConsumer(private val progressListener: CameraEditorProgressDialogListener?) : Consumer<DownloadResult> {
        override fun accept(t: DownloadResult) {
            if (t.isInProgress()) {
                progressListener?.onProgress((t.progress * 100).roundToInt())
            }
        }
    }

    private object SuccessPredicate : Predicate<DownloadResult> {
        override fun test(result: DownloadResult) = result.isCompleted()
    }

    // Sets progress to 50 for every file it passes, whether cached or downloaded, and returns the
    // file unchanged.
    private class ProgressFunction(private val progressListener: CameraEditorProgressDialogListener?) : Function<File, File> {
        override fun apply(result: File): File {
            progressListener?.setProgress(50)
            return result
        }
    }
}
