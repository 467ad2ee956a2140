/*
 * Abstract profile presenter on top of the news feed presenter that handles what user and
 * community profiles share. Back presses and fragment dismissals go first to the top of a stack of
 * open overlays (cover dialogs), and only reach the base presenter when the stack is empty. New or
 * archived posts are inserted into the wall depending on the current wall mode. The owner's audio
 * list is fetched once on the first track tap, and later taps play from that list. Avatars are
 * cached in avatarPhotos for a paged image viewer until the view is destroyed. Subclasses supply
 * isCommunityProfile, which picks the music launch context and the group id used when setting a
 * status.
 */
package com.vk.profile.presenter

import android.annotation.SuppressLint
import android.content.Context
import com.vk.api.audio.AudioGet
import com.vk.api.photos.PhotosGet
import com.vk.api.status.StatusSet
import com.vk.bridges.ImageViewer
import com.vk.core.extensions.wrapProgress
import com.vk.core.fragments.FragmentImpl
import com.vk.core.util.RxUtil
import com.vk.core.util.ToastUtils
import com.vk.dto.common.data.VKList
import com.vk.dto.music.MusicTrack
import com.vk.dto.newsfeed.entries.NewsEntry
import com.vk.dto.newsfeed.entries.Post
import com.vk.dto.photo.Photo
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.music.player.PlayerModel
import com.vk.navigation.Dismissed
import com.vk.newsfeed.contracts.ProfileContract
import com.vk.newsfeed.contracts.ProfileContract.Presenter.WallMode
import com.vk.newsfeed.posting.PostingFragmentBuilder
import com.vk.newsfeed.presenters.NewsFeedProfilePresenter
import com.vk.profile.data.strategy.MainSectionStrategy
import com.vk.profile.tracking.ProfileTracker
import com.vk.profile.ui.cover.CoverDialog
import com.vk.profile.ui.photos.ProfileMainPhotosFragment
import com.vk.profile.utils.ProfileExt
import com.dalsaza.lite.R
import com.dalsaza.lite.ViewUtils
import com.dalsaza.lite.api.ExtendedUserProfile
import com.dalsaza.lite.auth.VKAccountManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.Stack

abstract class BaseProfilePresenter<T : ExtendedUserProfile>(contract: ProfileContract<T>, val playerModel: PlayerModel) :
    NewsFeedProfilePresenter<T>(contract) {

    /**
     * Album id passed to every PhotosGet call here, both for the first avatar load and for paging
     * in the viewer.
     */
    private val photosAlbumId = -6
    /**
     * Overlays currently shown; the top entry receives back and dismiss events, and each entry
     * removes itself through the callback set in showCoverDialog.
     */
    val dismissStack = Stack<Dismissed>()

    /**
     * Cached avatar list with the profile photo prepended; reused by showAvatarPhotos and cleared
     * in onViewDestroyed.
     */
    private var avatarPhotos: VKList<Photo>? = null
    open val pageSize = 3

    abstract val mainSectionStrategy: MainSectionStrategy<T>
    abstract val isCommunityProfile: Boolean

    /**
     * Non-null while an AudioGet call is in flight, so repeated taps don't start a second request.
     */
    private var audioRequest: Disposable? = null
    /**
     * Holds a track id, not a list index, waiting to be played once the audio list arrives.
     */
    private var playlistPosition = 0
    /**
     * Stays null until the first successful load, so a failed load is retried on the next tap.
     */
    private var audioPlaylist: ArrayList<MusicTrack>? = null

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        // Drops the avatar cache so the next showAvatarPhotos fetches again.
        avatarPhotos = null
    }

    override fun onFragmentDismissed(baseFragment: FragmentImpl) {
        // Only peeks: the overlay's own dismiss callback pops it from the stack.
        if (!dismissStack.isEmpty()) dismissStack.peek().dismiss()
        else super.onFragmentDismissed(baseFragment)
    }

    override fun onBackPressed(): Boolean {
        // Consumes the back press while any overlay is open.
        return if (!dismissStack.isEmpty()) {
            dismissStack.peek().dismiss()
            true
        } else super.onBackPressed()
    }

    private fun findProfilePhoto(): Photo? {
        // Returns null when no profile is loaded or its photos may not be shown; the inner return
        // leaves the whole function.
        return profile?.let { profile ->
            return if (ProfileExt.canShowPhotos(profile)) profile.photo else null
        }
    }

    protected open fun onPostAdded(entry: NewsEntry) {
        // In archive mode a newly added post does not belong on the visible wall, so it is
        // skipped.
        if (entry is Post && wallMode != WallMode.ARCHIVE) {
            addNewsEntry(entry)
            profile?.run {
                // Marks the wall as non-empty and rebinds so the profile view reflects it.
                hasWallPosts = true
                view.bindProfile(this)
            }
            // Runs showNewPost 200 ms later instead of right away, after the entry has been added
            // and the profile rebound.
            ViewUtils.postDelayed(Runnable { view.showNewPost() }, 200L)
        }
    }

    protected open fun onPostArchived(entry: NewsEntry) {
        // Only the archive wall shows newly archived posts.
        if (entry is Post && wallMode == WallMode.ARCHIVE) {
            addNewsEntry(entry)
        }
    }

    fun onTrackSelected(trackId: Int) {
        if (audioPlaylist == null) requestAudio(trackId)
        else playTrack(trackId)
    }

    private fun requestAudio(trackId: Int) {
        // Stored before the in-flight guard, so a tap during loading replaces the pending track
        // and only the latest one is played.
        playlistPosition = trackId
        if (audioRequest != null) return
        audioRequest = AudioGet(uid).toObservable()
            .subscribe({
                // Success handler: copies the result into a new list, plays the pending id, then
                // resets it.
                audioRequest = null
                audioPlaylist = arrayListOf()
                audioPlaylist?.addAll(it)
                playTrack(playlistPosition)
                playlistPosition = 0
            }, {
                // On failure the playlist stays null and playback is stopped.
                audioRequest = null
                playerModel.stop()
            })
    }

    private fun playTrack(id: Int) {
        val playlist = audioPlaylist?: return
        // Looks up by track id; for ids [5, 9], id 9 gives index 1, and an unknown id plays
        // nothing.
        val trackIndex = playlist.indexOfFirst { it.id == id }
        if (trackIndex == -1) return

        val playbackLaunchContext = when {
            // The current user's own profile is checked first and gets MY_MUSIC; other profiles
            // get a context carrying uid as owner.
            VKAccountManager.isCurrentUser(uid) -> MusicPlaybackLaunchContext.MY_MUSIC
            isCommunityProfile -> MusicPlaybackLaunchContext.PROFILE_MUSIC.copyWithOwner(uid, null)
            else -> MusicPlaybackLaunchContext.OWNER_MUSIC.copyWithOwner(uid, null)
        }
        playerModel.play(playlist[trackIndex], playlist, true, playbackLaunchContext)
    }

    open fun onScreenOpened() {
        ProfileTracker.trackScreenOpened(uid)
        view.onScreenOpened()
    }

    open fun onAttach(context: Context) {}
    open fun openProfilePhotos(context: Context, profile: ExtendedUserProfile) {
        val uid = this.uid
        val albumId = profile.name
        // True only when photos may be shown and the "user_photos" counter exists and is positive.
        val hasPosts = ProfileExt.canShowPhotos(profile)
                && profile.counters.containsKey("user_photos")
                && profile.getCounter("user_photos") > 0
        ProfileMainPhotosFragment.Builder(uid, true, albumId, hasPosts, true, "profile").go(context)
    }

    open fun openPostingScreen(context: Context, profile: ExtendedUserProfile) {
        val builder = PostingFragmentBuilder.create()
        builder.setOwner(profile.userProfile.uid, true)
        builder.fromProfile()
        builder.go(context)
    }

    /**
     * Helper that hands an observable to the contract's bind; updateStatus uses it with the view.
     */
    protected fun <R : Any> bindContract(o: Observable<R>, t: ProfileContract<T>) = t.bind(o)

    fun showCoverDialog(buildDialogFragment: CoverDialog) {
        // Keeps the stack and the displayed dialogs in step when the dialog closes itself.
        buildDialogFragment.dismissCallback = {
            dismissStack.remove(buildDialogFragment)
            view.removeCoverDialog(buildDialogFragment)
        }
        dismissStack.add(buildDialogFragment)
        view.addCoverDialog(buildDialogFragment)
    }

    @SuppressLint("CheckResult")
    fun showAvatarPhotos(context: Context) {
        // Uses the cache when present; otherwise it requests 10 photos, starting at offset 1 when
        // a profile photo will be prepended and at 0 otherwise.
        val observable = avatarPhotos?.let { Observable.just(it) } ?: PhotosGet(
            uid,
            photosAlbumId,
            if (findProfilePhoto() != null) 1 else 0,
            10,
            true
        )
            .toUiObservable()
            .doOnNext(Consumer<VKList<Photo>> {
                // Runs only on the network path, filling the cache and putting the profile photo
                // first.
                avatarPhotos = it
                findProfilePhoto()?.also { p ->
                    avatarPhotos?.add(0, p)
                }
            })
        observable
            .wrapProgress(context)
            .map { avatarPhotos!! }
            .subscribe(Consumer<VKList<Photo>> {
                // With a profile photo and 10 fetched, the size is 11 and the viewer's next page
                // starts at album offset 11.
                if (it.size == 0) ToastUtils.show(R.string.no_avatars)
                else view.showPhotos(it, ProfilePhotoViewer(it.size, it.total))
            })
    }

    /**
     * Viewer provider that pages further avatars 20 at a time from loadedOffset until totalCount
     * is reached.
     */
    inner class ProfilePhotoViewer(private var loadedOffset: Int, private var totalCount: Int) : ImageViewer.Provider {
        private var disposables = CompositeDisposable()
        private var dismissAction: (() -> Unit)? = null
        private var showAction: (() -> Unit)? = null
        private var photoListener: ImageViewer.ItemsListener<Photo>? = null
        /**
         * Set on subscribe and cleared in doFinally, so loadMorePhotos never overlaps requests.
         */
        private var loading = false
        override fun onShow() {
            showAction?.invoke()
        }

        override fun loadMorePhotos() {
            // With loadedOffset 11 and totalCount 30, it fetches 20 at offset 11; afterwards
            // offset 31 ≥ 30 stops paging.
            if (loadedOffset < totalCount && !loading) {
                val loadPhotos = PhotosGet(uid, photosAlbumId, loadedOffset, 20, true)
                    .toUiObservable()
                    .doOnSubscribe { loading = true }
                    .doFinally(Action { loading = false })
                    .subscribe({
                        loadedOffset += it.size
                        // The total is refreshed from each response in case it changed.
                        totalCount = it.total
                        photoListener?.addItems(it)
                    }, RxUtil.errorConsumer())

                disposables.add(loadPhotos)
            }
        }

        override fun onDismiss() {
            dismissAction?.invoke()
            // A disposed CompositeDisposable disposes anything added later, so this viewer cannot
            // load again after dismissal.
            disposables.dispose()
            photoListener = null
        }

        fun setPhotoListener(photoListener: ImageViewer.ItemsListener<Photo>?) {
            this.photoListener = photoListener
        }

        fun getPhotoListener(): ImageViewer.ItemsListener<Photo>? {
            return photoListener
        }

        fun setDismissAction(dismiss: (() -> Unit)?) {
            this.dismissAction = dismiss
        }

        fun setShowAction(action: (() -> Unit)?) {
            this.showAction = action
        }

        override fun getTotalCount(): Int? {
            return totalCount
        }
    }

    fun setProfileTitle(title: String) {
        view.setTitle(title)
    }

    fun setPostingEnabled(enabled: Boolean) {
        view.setPostingEnabled(enabled)
    }

    fun openTrack(track: MusicTrack) {
        view.openTrack(track)
    }

    fun updateStatus(text: String) {
        // Requires a loaded profile with a non-null status, since !! throws otherwise; an
        // unchanged text sends no request.
        if (profile?.status!! == text) return
        // For communities the group id is -uid, so uid -42 gives 42; users send 0.
        val groupId = if (isCommunityProfile) -uid else 0
        bindContract(
            StatusSet(text, groupId).toObservable(),
            view
        ).subscribe({
            // Local state changes only after the server call succeeds.
            profile?.status = text
            view.setStatus(text)
            // On the current user's own profile, the status is also saved to account storage
            // before notifying the view.
            if (!isCommunityProfile && VKAccountManager.isCurrentUser(uid)) {
                val editor = VKAccountManager.edit()
                editor.setStatus(text)
                editor.commit()
                view.onStatusChanged()
            }
        }, IgnoreErrorConsumer)
    }
}
