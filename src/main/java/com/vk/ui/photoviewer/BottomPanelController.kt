/*
 * Drives the bottom bar of a photo viewer. It inflates one layout and refills it for each
 * attachment passed to bind(): photos get like, comment, share, tag, location and tagged-goods
 * controls, documents get share and save controls, and anything else hides the bar. Likes change
 * the photo object at once, are sent to the server, reconciled with its reply and then broadcast
 * through the newsfeed notification center, whose listener redraws the panel when the event
 * concerns the shown photo. All subscriptions go into one CompositeDisposable, and release()
 * disposes them and unregisters the listener. Results that arrive late are applied only after
 * isCurrentPhoto confirms the same photo is still bound.
 */
package com.vk.ui.photoviewer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import base.core.util.notifications.NotificationListener

import com.vk.api.base.showToastError
import com.vk.api.docs.DocsAdd
import com.vk.api.photos.PhotosGetTags
import com.vk.bridges.AuthBridge
import com.vk.bridges.PostsBridgeHolder
import com.vk.bridges.SharingBridge
import com.vk.common.links.LinkParser
import com.vk.common.links.LinkUtils
import com.vk.core.extensions.addTo
import com.vk.core.extensions.isVisible
import com.vk.core.extensions.wrapProgress
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.util.RxUtil
import com.vk.core.util.StringUtils
import com.vk.core.util.ToastUtils
import com.vk.core.util.findActivity
import com.vk.core.view.OverlayTextView
import com.vk.core.widget.LikeAnimator
import com.vk.dto.common.AttachmentWithMedia
import com.vk.dto.common.WithOwner
import com.vk.dto.photo.Photo
import com.vk.dto.tags.Tag
import com.vk.emoji.Emoji
import com.vk.extensions.setGone
import com.vk.extensions.onClick
import com.vk.extensions.setClickListener
import com.vk.extensions.setVisible
import com.vk.market.attached.TaggedGoodsHelper
import com.vk.newsfeed.controllers.NewsfeedController
import com.vk.photoviewer.PhotoViewer
import com.dalsaza.lite.ActivityUtils
import com.dalsaza.lite.R
import com.dalsaza.lite.api.wall.WallLike
import com.dalsaza.lite.attachments.DocumentAttachment
import com.dalsaza.lite.attachments.PhotoAttachment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class BottomPanelController(context: Context) {
    companion object {

        /**
         * Zero maps to an empty string, so an icon with no likes, comments or reposts shows no "0"
         * label; every other value goes through StringUtils.formatCount.
         */
        private fun formatCount(count: Int) = if (count == 0) {
            ""
        } else StringUtils.formatCount(count)
    }

    private val appContext = context.applicationContext
    private val bottomPanel: View
    /**
     * Set through setPhotoUpdater; while it is null, a like on a photo that is not yet loaded is
     * silently dropped by toggleLike.
     */
    private var photoUpdater: PhotoUpdater? = null
    /**
     * Set through setTagsShower; while it is null, loaded tags are still stored on the photo but
     * nothing is shown.
     */
    private var tagsShower: TagsShower? = null
    /**
     * Collects every subscription started here. After release() disposes it, RxJava disposes
     * anything added later right away, so clicks after release have no visible result.
     */
    private val disposables = CompositeDisposable()

    /**
     * Holds one Photo. bindPanel builds a new handler on each bind, so clicks always act on the
     * photo instance bound last.
     */
    private inner class ClickHandler(private val photo: Photo) : View.OnClickListener {

        override fun onClick(v: View) {
            // Views are matched by id. An albumID of Int.MIN_VALUE disables only the like and
            // comment branches; share, location, tags and goods still respond.
            when {
                v.id == likesContainer.id -> {
                    if (photo.albumID == Int.MIN_VALUE) {
                        return
                    }
                    // The animation runs before toggleLike and uses the flipped state. If
                    // toggleLike returns early (unauthorized user), only the animation happens.
                    LikeAnimator.animate(likesContainer, likesIcon, !photo.isLiked, true)
                    toggleLike(v.context, photo, !photo.isLiked)
                }
                v.id == commentsView.id -> {
                    if (photo.albumID == Int.MIN_VALUE) {
                        return
                    }
                    // Opens the photo's own screen scrolled to its comments; see shareToWall.
                    shareToWall(v.context, photo)
                }
                v.id == repostsView.id -> {
                    SharingBridge.get().share(v.context, PhotoAttachment(photo))
                }
                v.id == locationView.id -> openLocation(v.context, photo)
                v.id == tagsView.id -> loadTags(v.context, photo)
                v.id == goodsView.id -> showTaggedGoods(v.context, photo)
            }
        }
    }

    /**
     * Receives updates for any photo, including the ones toggleLike fires itself. Only
     * refreshPanel runs here, so location, goods and tags are not reloaded.
     */
    private val photoListener = object : NotificationListener<Photo> {
        override fun onNotification(groupId: Int, postId: Int, item: Photo) {
            if (isCurrentPhoto(item)) {
                refreshPanel(item)
            }
        }
    }

    /* Bottom panel views */
    private val likesContainer: View
    private val likesIcon: ImageView
    private val likesCount: TextView
    private val commentsView: OverlayTextView
    private val saveDocsView: OverlayTextView
    private val tagsView: OverlayTextView
    private val repostsView: OverlayTextView
    private val descrView: TextView

    private val goodsView: TextView
    private val locationView: TextView
    private val bottomDivider: View

    private var attachment: AttachmentWithMedia? = null

    init {
        // Inflated without a parent, so layout params on the XML root are not applied; the view is
        // handed out through getView.
        @SuppressLint("InflateParams")
        bottomPanel = LayoutInflater.from(context).inflate(R.layout.photo_viewer_bottom, null)

        likesContainer = bottomPanel.findViewById(R.id.likes)
        likesIcon = bottomPanel.findViewById(R.id.iv_likes)
        likesCount = bottomPanel.findViewById(R.id.tv_likes)
        commentsView = bottomPanel.findViewById(R.id.photo_viewer_comments)
        saveDocsView = bottomPanel.findViewById(R.id.photo_viewer_save_docs)
        tagsView = bottomPanel.findViewById(R.id.photo_viewer_tags)
        repostsView = bottomPanel.findViewById(R.id.photo_viewer_reposts)
        descrView = bottomPanel.findViewById(R.id.photo_viewer_descr)
        goodsView = bottomPanel.findViewById(R.id.show_attached_goods)
        locationView = bottomPanel.findViewById(R.id.photo_viewer_location)
        bottomDivider = bottomPanel.findViewById(R.id.bottom_divider)

        // 113: photo update event
        NewsfeedController.instance.notificationCenter().addListener(113, photoListener)
    }

    fun getView(): View {
        return bottomPanel
    }

    fun bind(item: AttachmentWithMedia?) {
        attachment = item
        // A photo with id 0 or owner 0 is treated like null or an unknown type and hides the
        // panel. For example, a PhotoAttachment with ownerId 0 ends in setGone.
        if (item is PhotoAttachment && item.photo.id != 0 && item.ownerId != 0) {
            bottomPanel.setVisible()
            val photo = item.photo
            bindPhoto(photo)
            // When commenting is not allowed, the comment view still takes clicks; only its
            // opacity drops to 0.6.
            if (!photo.canComment) {
                // make comments view ghost
                commentsView.alpha = 0.6f
            } else {
                commentsView.alpha = 1f
            }
        } else if (item is DocumentAttachment) {
            bottomPanel.setVisible()
            bindDocument(item)
        } else {
            bottomPanel.setGone()
        }
    }

    fun attachViewer(viewer: PhotoViewer) {

    }

    fun setPhotoUpdater(updater: PhotoUpdater) {
        this.photoUpdater = updater
    }

    fun setTagsShower(shower: TagsShower) {
        this.tagsShower = shower
    }

    /**
     * Should be the last call on this controller. It pairs with the addListener call in init;
     * without it the listener stays registered.
     */
    fun release() {
        disposables.dispose()
        NewsfeedController.instance.notificationCenter().removeListener(photoListener)
    }

    private fun loadTags(context: Context, photo: Photo) {
        // Tags are fetched only when some are expected but the cache is missing or incomplete. For
        // example, tagsCount 3 with 2 cached tags reloads, 3 cached tags show directly, and
        // tagsCount 0 only shows a toast.
        if (photo.tagsCount > 0 && (photo.tags == null || photo.tags?.size != photo.tagsCount)) {
            PhotosGetTags(photo.ownerID, photo.id, photo.accessKey).toUiObservable()
                    .wrapProgress(context)
                    .doOnNext(Consumer {
                        // Storing the result on the photo lets later clicks skip the request while
                        // the count still matches.
                        photo.tags = it
                    })
                    .subscribe(Consumer { refreshTags(photo) }, Consumer { t -> t.showToastError() }).addTo(disposables)
        } else if (photo.tagsCount > 0) {
            refreshTags(photo)
        } else {
            ToastUtils.showToast(R.string.photo_no_tags)
        }
    }

    private fun toggleLike(context: Context, photo: Photo, like: Boolean ) {
        // Unauthorized users get only the animation; the photo state is not touched.
        if (!AuthBridge.get().isAuthorized()) return
        if (!photo.isLoaded) {
            // An unloaded photo is refreshed first, and the callback retries with the updated
            // photo and the same requested state.
            photoUpdater?.update(photo, true) { toggleLike(context, it, like) }
            return
        }
        // baseLikes is kept for rollback. For example, at 10 likes a like sets 11 at once; if the
        // request fails, the count returns to 10 and isLiked to false.
        val baseLikes = photo.likesCount
        photo.isLiked = like
        if (like) {
            photo.likesCount = baseLikes + 1
        } else {
            photo.likesCount = baseLikes - 1
        }
        WallLike(like, photo.ownerID, photo.id, false, 1, 0, photo.accessKey).toUiObservable()
                .doOnNext(Consumer{
                    // The server count replaces the local guess. If the user toggled again while
                    // the request was pending, photo.isLiked no longer equals like, so the newer
                    // state is sent in a new request and nothing is broadcast yet. Only a settled
                    // state is fired to listeners.
                    photo.likesCount = it.likes
                    // Ensure that `like` wasn't changed again (really fast like add-remove)
                    val newLikeState = photo.isLiked
                    if (newLikeState != like) {
                        toggleLike(context, photo, newLikeState)
                    } else {
                        notifyPhotoChanged(photo)
                    }
                })
                .doOnError(Consumer {
                    photo.isLiked = !like
                    photo.likesCount = baseLikes
                })
                .doFinally(Action {
                    if (isCurrentPhoto(photo)) {
                        bindPhoto(photo)
                    }
                })
                .subscribe(RxUtil.emptyConsumer(), Consumer { t -> t.showToastError() }).addTo(disposables)
    }

    private fun bindPhoto(photo: Photo) {
        // Guards against callbacks from toggleLike or the updater that arrive after the viewer has
        // moved to another item.
        if (!isCurrentPhoto(photo)) {
            return
        }
        refreshPanel(photo)

        goodsView.setVisible(photo.hasTaggedGoods)

        // update tags
        tagsShower?.setTags(photo.tags)
        // location
        var authorPlace: String? = null
        // If either coordinate equals -9000.0, the location row is hidden.
        val coordsInvalid = photo.latitude == -9000.0 || photo.longitude == -9000.0
        if (coordsInvalid) {
            locationView.setGone()
        } else {
            locationView.setVisible()
            authorPlace = photo.address
            if (authorPlace != null) {
                locationView.text = authorPlace
            } else {
                // The text is cleared first so the previous photo's address is not shown while
                // loading. The loaded address is applied only if the same photo is still bound.
                locationView.text = ""
                val disposable = AddressGetter.loadAddress(appContext, photo)
                        .subscribe(Consumer { address ->
                            if (isCurrentPhoto(photo)) {
                                locationView.text = address
                            }
                        })
                disposable.addTo(disposables)
            }
        }
        updateDividerVisibility()
    }

    /**
     * Every call shown here uses the default false, so likes are always redrawn.
     */
    private fun refreshPanel(photo: Photo, skipLikesUpdate: Boolean = false ) {
        bindPanel(photo, photo.text, photo.isLiked, photo.likesCount, photo.commentsCount, photo.repostsCount, photo.tagsCount, skipLikesUpdate)
    }

    private fun bindPanel(photo: Photo, descr: String?, likeState: Boolean, likeCount: Int, commentsCount: Int,
                          sharesCount: Int, tagsCount: Int, skipLikesUpdate: Boolean) {

        // Listeners are replaced on every bind because notifications may deliver a different Photo
        // object with the same ids; the handlers then hold the newest one.
        val clickHandler = ClickHandler(photo)
        likesContainer.setClickListener(clickHandler)
        saveDocsView.setClickListener(clickHandler)
        commentsView.setClickListener(clickHandler)
        repostsView.setClickListener(clickHandler)
        tagsView.setClickListener(clickHandler)
        locationView.setClickListener(clickHandler)
        goodsView.setClickListener(clickHandler)

        likesContainer.setVisible(true)
        commentsView.setVisible(true)
        // The save button belongs only to documents; it is hidden here because an earlier
        // bindDocument may have shown it.
        saveDocsView.setVisible(false)
        tagsView.setVisible(tagsCount > 0)

        if (descr.isNullOrEmpty()) {
            descrView.setGone()
        } else {
            descrView.setVisible()
            // Extract links and mentions
            var text = LinkParser.parseLinks(descr)
            // Emojize
            text = Emoji.getInstance().replaceEmoji(text)
            // Colorify links and mentions
            text = LinkParser.colorizeLinks(text, false)
            descrView.text = text
        }
        if (!skipLikesUpdate) {
            likesContainer.isSelected = likeState
            likesCount.text = formatCount(likeCount)
        }
        commentsView.text = formatCount(commentsCount)
        repostsView.text = formatCount(sharesCount)
        tagsView.text = formatCount(tagsCount)

        // The divider shows when location, description or goods is visible, and both bindPhoto and
        // bindPanel recompute it after changing those views.
        updateDividerVisibility()
    }

    private fun bindDocument(attachment: DocumentAttachment) {
        // The save button appears only for documents owned by another user, so users are never
        // offered their own document.
        val currentUserId = AuthBridge.get().getUserId()

        goodsView.setVisible(false)
        likesContainer.setVisible(false)
        locationView.setVisible(false)
        commentsView.setVisible(false)
        tagsView.setVisible(false)
        locationView.setVisible(false)
        // These onClick calls replace the ClickHandler set by bindPanel; the next photo bind
        // installs it again.
        repostsView.onClick {
            SharingBridge.get().share(it.context, attachment)
        }

        saveDocsView.setVisible(attachment.ownerId != currentUserId)
        saveDocsView.onClick { v ->
            saveDocument(attachment, v)
        }
    }

    private fun saveDocument(attachment: DocumentAttachment, view: View) {
            // On success the save button is hidden, so the same document cannot be saved twice in
            // this view. The toast text depends on MilkshakeHelper.isEnabled.
            DocsAdd(attachment.oid, attachment.did, attachment.accessKey).toUiObservable().wrapProgress(view.context)
                    .subscribe(Consumer {
                        val msg = if (MilkshakeHelper.isEnabled()) {
                            R.string.saved
                        } else {
                            R.string.attach_doc_saved
                        }
                        ToastUtils.showToast(msg)
                        saveDocsView.setVisible(false)
                    }, Consumer { t -> t.showToastError() }).addTo(disposables)
    }

    private fun shareToWall(context: Context, photo: Photo) {
        val navigator = PostsBridgeHolder.get().openPhoto(photo)
        navigator.scrollToComments()
        navigator.start(context)
    }

    private fun notifyPhotoChanged(photo: Photo) {
        NewsfeedController.instance.notificationCenter().fire(113, photo)
    }

    private fun isCurrentPhoto(item: Photo): Boolean {
        // Compares ids and owner instead of references, so a refreshed copy of the same photo from
        // a notification counts as current. The owner comes from the attachment, not from its
        // photo.
        return attachment is PhotoAttachment
                && (attachment as PhotoAttachment).photo.id == item.id
                && (attachment as WithOwner).ownerId == item.ownerID
    }

    private fun openLocation(context: Context, photo: Photo) {
        // Nothing happens when the context is not inside an Activity.
        val activity = context.findActivity()
        if (activity != null) {
            try {
                val coords = "${photo.latitude},${photo.longitude}"
                // Coordinates go into both the path and the query, with zoom 18. For example,
                // latitude 55.75 and longitude 37.62 give "geo:55.75,37.62?z=18&q=55.75,37.62".
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$coords?z=18&q=$coords"))
                activity.startActivity(intent)
            } catch (e: Throwable) {
                //Если нет приложения, умеющего принимать geo-Intent, появляется crash.
                //Поэтому показываем сообщение об ошибке, если ничего не найдено.
                ActivityUtils.onActivityNotFound(activity, false)
            }

        }
    }

    private fun showTaggedGoods(context: Context, photo: Photo) {
        // The callback may get null, and in that case no link is opened.
        TaggedGoodsHelper.showTaggedGoods(context, photo.ownerID, photo.id, photo.accessKey, Tag.ContentType.PHOTO) { tag ->
            if (tag != null) {
                LinkUtils.openLink(context, tag.link().url(), tag.link().params())
            }
        }
    }

    private fun updateDividerVisibility() {
        if (locationView.isVisible() || descrView.isVisible() || goodsView.isVisible()) {
            bottomDivider.setVisible()
        } else {
            bottomDivider.setGone()
        }
    }

    private fun refreshTags(photo: Photo) {
        // Tags may finish loading after the viewer has moved on, so they are shown only for the
        // photo still bound.
        if (isCurrentPhoto(photo)) {
            tagsShower?.setTags(photo.tags)
            tagsShower?.show()
        }
    }
}
