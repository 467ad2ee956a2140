package com.vk.newsfeed.contracts

import com.vk.bridges.ImageViewer
import com.vk.dto.common.data.VKList
import com.vk.dto.music.MusicTrack
import com.vk.dto.photo.Photo
import com.vk.profile.ui.cover.CoverDialog
import io.reactivex.Observable

/** The profile screen as its presenter drives it. */
interface ProfileContract<T> {
    interface Presenter {
        /** Which posts the wall shows. */
        enum class WallMode { ALL, OWNER, ARCHIVE }
    }

    fun bindProfile(profile: T)
    fun showNewPost()
    fun onScreenOpened()
    fun showPhotos(photos: VKList<Photo>, provider: ImageViewer.Provider)
    fun addCoverDialog(dialog: CoverDialog)
    fun removeCoverDialog(dialog: CoverDialog)
    fun setTitle(title: String)
    fun setPostingEnabled(enabled: Boolean)
    fun openTrack(track: MusicTrack)
    fun setStatus(status: String)
    fun onStatusChanged()

    /** The stream delivered on the main thread while the screen lives. */
    fun <R> bind(observable: Observable<R>): Observable<R>
}
