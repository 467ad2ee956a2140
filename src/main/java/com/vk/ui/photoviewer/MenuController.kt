/*
 * Builds and runs the photo viewer's action menu for the attachment on screen, either as toolbar
 * items or as a popup. getMenuRes picks the menu resource, prepareMenu sets item visibility, and
 * onMenuItemClick sends each item id to its action; the popup path applies nearly the same rules
 * through makeFullPopup. Which actions appear depends on the signed-in user id, admin rights over
 * the photo, whether the photo id is set, and the album id. Actions run API requests behind a
 * progress dialog and report back by toast, broadcasts or the notification center. bind must run
 * before any action that keeps a subscription, and unbind ends them; moving a photo spans
 * chooseAlbum and a later onActivityResult with request code 1023.
 */
package com.vk.ui.photoviewer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import base.core.util.notifications.NotificationCenter
import com.vk.api.base.showToastError
import com.vk.api.docs.DocsAdd
import com.vk.api.photos.PhotosCopy
import com.vk.api.photos.PhotosDelete
import com.vk.api.photos.PhotosEdit
import com.vk.api.photos.PhotosMakeCover
import com.vk.api.photos.PhotosMove
import com.vk.bridges.AuthBridge
import com.vk.bridges.ImageViewer
import com.vk.bridges.SharingBridge
import com.vk.common.links.openAlbum
import com.vk.core.dialogs.actionspopup.ActionsPopup
import com.vk.core.dialogs.alert.VkAlertDialog
import com.vk.core.extensions.addTo
import com.vk.core.extensions.withProgress
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.ui.themes.VKThemeHelper
import com.vk.core.util.DownloadUtils
import com.vk.core.util.KeyboardUtils
import com.vk.core.util.Screen
import com.vk.core.util.ToastUtils
import com.vk.core.util.resolveColor
import com.vk.core.util.getTintedDrawable
import com.vk.dto.common.AttachmentWithMedia
import com.vk.dto.common.WithOwner
import com.vk.dto.photo.Photo
import com.vk.dto.photo.PhotoAlbum
import com.vk.extensions.setPaddings
import com.vk.im.ui.utils.ClipboardUtils
import com.vk.navigation.ActivityResulter
import com.vk.navigation.ResulterProvider
import com.vk.newsfeed.controllers.NewsfeedController
import com.vk.permission.PermissionHelper
import com.vk.photoviewer.PhotoViewer
import com.vk.webapp.fragments.ReportFragment
import com.dalsaza.lite.R
import com.dalsaza.lite.attachments.DocumentAttachment
import com.dalsaza.lite.attachments.PhotoAttachment
import com.dalsaza.lite.bridges.CommonImageViewer
import com.dalsaza.lite.data.Groups
import com.dalsaza.lite.fragments.photos.PhotoAlbumListFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * onPhotoAction receives the photo picked through the attach-goods action; when it is null that
 * action still reports the click as handled but does nothing. Implementing ActivityResulter lets
 * the controller receive the album picker's result.
 */
class MenuController(
        private val imageViewer: ImageViewer.Provider,
        private val activity: Activity,
        private val onPhotoAction: ((Photo) -> Unit)?) : ActivityResulter {

    /**
     * Fired with event id 113 and the edited photo once a caption save succeeds.
     */
    private val notificationCenter: NotificationCenter = NewsfeedController.getNotificationCenter()

    /**
     * Created anew in every bind and disposed in unbind, so touching it before the first bind
     * throws UninitializedPropertyAccessException. Holds the delete, make-cover and move
     * subscriptions.
     */
    private lateinit var disposables: CompositeDisposable

    /**
     * Set in bind and cleared in unbind; calls go through ?. so a request that finishes after
     * unbind dismisses nothing.
     */
    private var photoViewer: PhotoViewer? = null
    /**
     * The photo waiting for a target album between chooseAlbum and onActivityResult; a non-OK
     * result clears it.
     */
    private var pendingPhoto: Photo? = null

    /**
     * Returns 0 when the state is not a full menu and hasMenu(state) is false. For example, a
     * full-menu state with milkshake enabled yields photo_viewer_single_milkshake.
     */
    fun getMenuRes(): Int = imageViewer.getState().let { state ->
        val isMilkshake = MilkshakeHelper.isEnabled()

        when {
            state.isFullMenu() && isMilkshake ->
                R.menu.photo_viewer_single_milkshake
            state.isFullMenu() && !isMilkshake ->
                R.menu.photo_viewer_single
            !state.isFullMenu() && hasMenu(state) ->
                R.menu.photo_viewer_documents
            else -> 0
        }
    }

    /**
     * Tints the icon with the theme's icon_secondary attribute so popup icons follow the current
     * theme.
     */
    private fun loadIcon(@DrawableRes res: Int): Drawable {
        return VKThemeHelper.recoloredDrawable(res, R.attr.icon_secondary)
    }

    /**
     * Adds items in a fixed order and shows the popup. With uid of 0 or less, every account-bound
     * item is skipped, leaving save on device and, for photos, go to album and, when the id is
     * set, copy link.
     */
    private fun makeFullPopup(attach: AttachmentWithMedia?, builder: ActionsPopup.Builder, uid: Int, isAdmin: Boolean): ActionsPopup {
        val photo = (attach as? PhotoAttachment)?.photo

        if(photo != null) {
            val aid = photo.albumID

            // Editing is offered only in positive albums or the special ids -7 and -15; a photo in
            // album -6 gets go to album but no edit, even for an admin.
            if (isValid(photo) && isPositive(uid) && isAdmin && (aid > 0 || aid == -7 || aid == -15)) {
                builder.addItem(activity.getString(R.string.edit), loadIcon(R.drawable.photo_edit_24x24), action = { editOrShowOptions(photo) })
            }

            if (isValid(photo) && isPositive(uid) && isAdmin) {
                builder.addItem(activity.getString(R.string.photo_attach_good), loadIcon(R.drawable.picture_white_24x24), action = { notifySelected(photo) })
            }
        }


        // Added for every attachment; saveImage silently ignores types other than photos and
        // documents.
        builder.addItem(activity.getString(R.string.save_on_device), loadIcon(R.drawable.ic_download_outline_24x20), action = { saveImage(attach) })

        // Only photos owned by someone else can be copied into the user's saved photos.
        if (photo != null && isValid(photo) && isForeignOwner(attach, uid) && isPositive(uid)) {
            builder.addItem(activity.getString(R.string.add_to_saved), loadIcon(R.drawable.add_24x24), action = { handleSaveToAlbum(photo) })
        }

        // Document links can be copied by any signed-in user, while adding to documents also needs
        // a foreign owner.
        if (canDownloadDocument(attach, uid)) {
            if (isForeignOwner(attach, uid)) {
                builder.addItem(activity.getString(R.string.add_to_documents), loadIcon(R.drawable.ic_file_download_24px), action = { handleSaveToDocs(attach) })
            }

            builder.addItemRes(R.string.copy_link, loadIcon(R.drawable.ic_link_24_28), action = { copyLink(attach) })
        }


        if (photo != null) {
            val aid = photo.albumID
            // Going to the album accepts one more special id, -6, than editing does.
            if (aid > 0 || aid == -6 || aid == -7 || aid == -15) {
                builder.addItem(activity.getString(R.string.photo_go_to_album), loadIcon(R.drawable.ic_album_white_24dp), action = { goToAlbum(photo) })
            }

            if (isValid(photo)) {
                builder.addItem(activity.getString(R.string.copy_link), loadIcon(R.drawable.ic_link_24_28), action = { copyLink(attach) })
            }

            if (isValid(photo) && isPositive(uid) && isAdmin) {
                builder.addItem(activity.getString(R.string.delete_photo), loadIcon(R.drawable.ic_delete_24), action = { showDeleteConfirm(photo) })
            }

            if (isForeignOwner(attach, uid) && isValid(photo) && isPositive(uid)) {
                builder.addItem(activity.getString(R.string.report_content), loadIcon(R.drawable.ic_complain_white_24), action = { report(photo) })
            }
        }

        return builder.show()
    }

    /**
     * Mirrors makeFullPopup for the toolbar menu, except that save_to_album and report compare
     * ownerID directly, and send_to_friend exists only here. save_to_gallery is never touched, so
     * it keeps whatever visibility the menu resource declares.
     */
    private fun setMenuVisibility(media: AttachmentWithMedia?, menu: Menu, uid: Int, isAdmin: Boolean) {
        val photo = (media as? PhotoAttachment)?.photo
        updateAttachGoodsItem(photo, menu, uid, isAdmin)

        menu.findItem(R.id.edit).isVisible = photo != null && isValid(photo) && isPositive(uid) && isAdmin &&
                (photo.albumID > 0 || photo.albumID == -7 || photo.albumID == -15)

        menu.findItem(R.id.delete).isVisible = photo != null && isValid(photo) && isPositive(uid) && isAdmin

        menu.findItem(R.id.save_to_album).isVisible = photo != null && isValid(photo) && photo.ownerID != uid && isPositive(uid)
        // Visible for documents of a signed-in user, or for any photo whose id is set.
        menu.findItem(R.id.copy_link).isVisible = canDownloadDocument(media, uid) || (photo != null && isValid(photo))

        menu.findItem(R.id.send_to_friend).isVisible = photo != null && isValid(photo) && isPositive(uid)

        menu.findItem(R.id.save_to_documents).isVisible = canDownloadDocument(media, uid) && isForeignOwner(media, uid)

        menu.findItem(R.id.go_to_album).isVisible = photo != null &&
                (photo.albumID > 0 || photo.albumID == -6 || photo.albumID == -7 || photo.albumID == -15)

        menu.findItem(R.id.report).isVisible = photo != null && photo.ownerID != uid && isValid(photo) && isPositive(uid)
    }

    /**
     * Throws IllegalArgumentException for a null anchor even when the state is not a full menu. In
     * a reduced state a non-null anchor shows nothing. isAdmin is false for anything that is not a
     * photo.
     */
    private fun showPopup(media: AttachmentWithMedia?, view: View?) {
        view?.let { anchorView ->
            if (imageViewer.getState().isFullMenu()) {
                val uid = AuthBridge.get().getUserId()
                makeFullPopup(
                        attach = media,
                        builder = ActionsPopup.Builder(anchorView, true),
                        uid = uid,
                        isAdmin = (media as? PhotoAttachment)?.photo?.let { photo ->
                            hasAdminRights(photo, uid)
                        } ?: false)
            }
        } ?: throw IllegalArgumentException("Attempt to show popup with null anchor view")
    }

    /**
     * On success, broadcasts the album, photo and owner ids to receivers holding the data
     * permission, then closes the viewer; failures show an error toast. Adding the subscription to
     * disposables lets unbind cancel it.
     */
    private fun deletePhoto(photo: Photo) {
        val disposable = PhotosDelete(photo.ownerID, photo.id).toUiObservable()
                .withProgress(activity)
                .subscribe({
                    activity
                            .sendBroadcast(Intent("com.vkontakte.android.PHOTO_REMOVED")
                                    .putExtra("aid", photo.albumID)
                                    .putExtra("pid", photo.id)
                                    .putExtra("oid", photo.ownerID), "com.dalsaza.lite.permission.ACCESS_DATA")
                    photoViewer?.dismiss()
                }
                        , ErrorConsumer)

        disposables.let { disposable.addTo(it) }
    }

    /**
     * Shared by both the full-menu and the reduced-menu paths of prepareMenu.
     */
    private fun updateAttachGoodsItem(photo: Photo?, menu: Menu, uid: Int, isAdmin: Boolean) {
        menu.findItem(R.id.attach_goods_item).isVisible = photo != null && isValid(photo) && isPositive(uid) && isAdmin
    }

    /**
     * Deletion starts only from the positive button; returning true marks the click handled
     * whether or not the user confirms.
     */
    private fun showDeleteConfirm(photo: Photo): Boolean {
        val builder = VkAlertDialog.Builder(activity)
        builder.setTitle(R.string.notice)
        builder.setMessage(R.string.photo_remove_album_photo_confirm)
        builder.setPositiveButton(R.string.yes, DeleteConfirmListener(photo, this))
        builder.setNegativeButton(R.string.no, null)
        builder.show()
        return true
    }

    /**
     * Album -7 goes straight to caption editing; every other album first gets the three-option
     * dialog.
     */
    private fun editOrShowOptions(photo: Photo): Boolean {
        if (photo.albumID == -7) editCaption(photo)
        else showPhotoOptions(photo)

        return true
    }

    /**
     * The && short-circuits, so showAlbum is called only when imageViewer implements the callback;
     * if it returns true the viewer closes. Otherwise the album opens by owner id and the album id
     * as a string.
     */
    private fun goToAlbum(photo: Photo): Boolean {
        if (imageViewer is CommonImageViewer.Callback && imageViewer.showAlbum(photo)) {
            photoViewer .apply {
                this?.dismiss()
            }
        } else openAlbum(activity, photo.ownerID, photo.albumID.toString())

        return true
    }

    /**
     * Opens the report screen with type and source both set to "photo".
     */
    private fun report(photo: Photo): Boolean {
        ReportFragment.Builder().apply {
            this.setType("photo")
            this.setItemId(photo.id)
            this.setOwnerId(photo.ownerID)
            this.setSource("photo")
        }.open(activity)

        return true
    }

    private fun handleSaveToAlbum(photo: Photo): Boolean {
        // PhotosCopy needs the access key to copy a photo the user does not own; success shows
        // photo_done and failure the error toast.
        PhotosCopy(photo.ownerID, photo.id, photo.accessKey).toUiObservable().withProgress(activity).subscribe(ToastConsumer, Consumer<Throwable>(Throwable::showToastError))

        return true
    }

    /**
     * A photo with id 0 fails every check that calls this, which hides edit, delete, copy link,
     * add to saved and report.
     */
    private fun isValid(photo: Photo): Boolean {
        return photo.id != 0
    }

    /**
     * After the server makes the photo the album cover, the SMALL-size image URL is broadcast as
     * the album's new cover, and a toast confirms it.
     */
    private fun makeCover(photo: Photo) {
        val disposable = PhotosMakeCover(photo.ownerID, photo.id, photo.albumID).toUiObservable()
                .withProgress(activity)
                .subscribe({
                    val cover = photo.getImageByType(Photo.SMALL).url
                    activity.sendBroadcast(
                            Intent("com.vkontakte.android.UPDATE_ALBUM_COVER")
                                    .putExtra("aid", photo.albumID)
                                    .putExtra("new_cover_url", cover)
                            , "com.dalsaza.lite.permission.ACCESS_DATA")
                    ToastUtils.show(R.string.photo_make_cover_done)
                }
                        , ErrorConsumer)

        disposables.let { disposable.addTo(it) }
    }

    /**
     * The photo is stored before the picker opens because the result arrives later through
     * onActivityResult, matched by the same request code 1023. The picker lists only the photo
     * owner's albums.
     */
    private fun chooseAlbum(photo: Photo) {
        pendingPhoto = photo
        PhotoAlbumListFragment.Builder().apply {
            this.selectMode()
            this.setOwnerId(photo.ownerID)
            this.setTitle(activity.getString(R.string.select_album_to_move))
        }.openForResult(activity, 1023)
    }

    /**
     * The four-line field starts with the current caption and the cursor at its end, inside 22dp
     * of horizontal padding. KeyboardShowListener raises the keyboard once the dialog is shown,
     * and CaptionDialogListener performs the save.
     */
    private fun editCaption(photo: Photo) {
        val edit = EditText(activity)
        edit.setLines(4)
        edit.setGravity(Gravity.START or Gravity.TOP)
        edit.setText(photo.text)
        edit.setSelection(edit.text.length)
        edit.setHint(R.string.photo_add_inner_text)
        edit.setTextColor(edit.context.resolveColor(R.attr.content_primary))
        edit.setHintTextColor(edit.context.resolveColor(R.attr.content_tertiary))
        val frame = FrameLayout(activity)
        frame.addView(edit)
        frame.setPaddings(Screen.dp(22), 0, Screen.dp(22), 0)

        val builder = VkAlertDialog.Builder(activity)
        builder.setTitle(R.string.photo_edit)
        builder.setView(frame)
        builder.setPositiveButton(R.string.save, CaptionDialogListener(this, edit, photo))
        builder.setNegativeButton(R.string.cancel, null)
        builder.create().also { it.setOnShowListener(KeyboardShowListener(edit)) }.show()
    }

    private fun showPhotoOptions(photo: Photo) {
        val builder = VkAlertDialog.Builder(activity)
        builder.setTitle(R.string.owner_photo_edit)
        builder.setItems(arrayOf(activity.getString(R.string.photo_edit)
                , activity.getString(R.string.move_to_another_album)
                , activity.getString(R.string.photo_make_cover_short)), { dialog, which ->
            when (which) {
                0 -> editCaption(photo)

                1 -> chooseAlbum(photo)

                2 -> makeCover(photo)
            }
        })
        builder.show()
    }

    /**
     * Always returns true, so the click counts as handled even with a null photo or no callback.
     */
    private fun notifySelected(photo: Photo?): Boolean {
        if (photo != null) {
            onPhotoAction?.invoke(photo)
        }

        return true
    }

    private fun handleSaveToDocs(media: AttachmentWithMedia?): Boolean {
        // Returns false for anything but a document, so the click stays unhandled. The toast text
        // below depends on whether milkshake is enabled.
        val attachment = media as? DocumentAttachment ?: return false

        val fres = if (MilkshakeHelper.isEnabled()) R.string.text_save_file else R.string.text_save_file_to_docs
        DocsAdd(attachment.oid, attachment.did, attachment.accessKey).toUiObservable()
                .withProgress(activity)
                .subscribe(ResourceToastConsumer(fres), Consumer<Throwable>(Throwable::showToastError))

        return true
    }

    /**
     * The download starts only after the storage permissions are granted; on denial
     * PermissionResultCallback does nothing.
     */
    private fun savePhoto(downloadTitle: String, downloadUrl: String) {
        PermissionHelper.requestPermissions(activity, PermissionHelper.getStoragePermissions(), R.string.permissions_storage_title, R.string.permissions_storage_title, {
            DownloadUtils.download(activity, downloadTitle, downloadUrl)
        }, PermissionResultCallback)
    }

    /**
     * Returns false only for null media; otherwise the attachment's link goes to the clipboard and
     * a toast confirms it.
     */
    private fun copyLink(media: AttachmentWithMedia?): Boolean {
        media?.apply {
            link.let {
                ClipboardUtils.copyText(activity, it)
                ToastUtils.show(R.string.link_copied)

                return true
            }
        }

        return false
    }

    /**
     * Null media counts as foreign, so the result is true.
     */
    private fun isForeignOwner(media: AttachmentWithMedia?, uid: Int): Boolean {
        return (media as WithOwner?)?.let { value ->
            value.ownerId != uid
        } ?: true
    }

    // Own photo, or a community photo uploaded by the user or in a community the user manages
    private fun hasAdminRights(photo: Photo, myUid: Int): Boolean {
        // Negating a community's negative owner id gives the group id; for example, ownerID -5
        // with Groups.isAdmin(5) true grants rights even when someone else uploaded the photo.
        return photo.ownerID == myUid || (photo.ownerID < 0 && (photo.userID == myUid || Groups.isAdmin(- photo.ownerID)))
    }

    /**
     * A uid of 0 or below fails here, which hides every account-bound action.
     */
    private fun isPositive(uid: Int): Boolean {
        return uid > 0
    }

    /**
     * For photos the widest size is downloaded with an empty title; a photo with no sizes or a
     * null URL saves nothing. Documents fall back to the title "document". Always returns true.
     */
    private fun saveImage(media: AttachmentWithMedia?): Boolean {
        when(media) {
            is PhotoAttachment -> {
                media.apply {
                    photo.sizes.maxByOrNull { it.width }?.let { size ->
                        size.url?.let { url ->
                            savePhoto("", url)
                        }
                    }
                }
            }
            is DocumentAttachment -> savePhoto(media.title ?: "document", media.url)
        }

        return true
    }

    private fun canDownloadDocument(media: AttachmentWithMedia?, uid: Int): Boolean {
        return media is DocumentAttachment && isPositive(uid)
    }

    /**
     * Returns false only for null media.
     */
    private fun share(media: AttachmentWithMedia?): Boolean {
        media?.let {
            SharingBridge.get().share(activity, it)
            return true
        }

        return false
    }

    /**
     * In full mode with milkshake enabled nothing is changed, so items keep the visibility set in
     * the milkshake menu resource. The reduced menu only toggles the attach-goods item.
     */
    fun prepareMenu(media: AttachmentWithMedia?, menu: Menu) {
        val uid = AuthBridge.get().getUserId()
        val photo = (media as? PhotoAttachment)?.photo
        val isAdmin = photo?.let { hasAdminRights(it, uid) } ?: false

        if (imageViewer.getState().isFullMenu()) {
            if (!MilkshakeHelper.isEnabled()) {
                setMenuVisibility(media, menu, uid, isAdmin)
            }
        } else {
            updateAttachGoodsItem(photo, menu, uid, isAdmin)
        }
    }

    fun bind(photoViewer: PhotoViewer) {
        // A fresh composite is needed on every bind because a disposed CompositeDisposable
        // disposes anything added to it afterwards.
        disposables = CompositeDisposable()
        this.photoViewer = photoViewer
        (activity as? ResulterProvider)?.addActivityResulter(this)
    }

    /**
     * Returns whether the click was handled; photo-only items return false when the attachment is
     * not a photo.
     */
    fun onMenuItemClick(media: AttachmentWithMedia?, item: MenuItem, view: View?): Boolean {
        val photo = (media as? PhotoAttachment)?.photo

        return when (item.itemId) {
            R.id.attach_goods_item -> notifySelected(photo)
            R.id.meta -> {
                showPopup(media, view)
                true
            }
            R.id.edit -> photo?.let { editOrShowOptions(it) } ?: false
            R.id.delete -> photo?.let {showDeleteConfirm(it)} ?: false
            R.id.save_to_gallery -> saveImage(media)
            R.id.save_to_album -> photo?.let {handleSaveToAlbum(it)} ?: false
            R.id.copy_link -> copyLink(media)
            R.id.save_to_documents -> handleSaveToDocs(media)
            R.id.report -> photo?.let {report(it)} ?: false
            R.id.send_to_friend -> share(media)
            R.id.go_to_album -> photo?.let {goToAlbum(it)} ?: false
            else -> false
        }
    }

    /**
     * Cancels tracked requests and stops listening for activity results, so an album chosen after
     * unbind is never moved here.
     */
    fun unbind() {
        disposables.dispose()
        (activity as? ResulterProvider)?.removeActivityResulter(this)
        photoViewer = null
    }

    /**
     * i1 is the request code and i2 the result code; only 1023, from chooseAlbum, is handled.
     */
    override fun onActivityResult(i1: Int, i2: Int, intent: Intent?) {
        when (i1) {
            1023 -> when (i2) {
                // Moves the photo only when a photo is pending and the result holds an "album"
                // extra; otherwise nothing is sent.
                Activity.RESULT_OK -> pendingPhoto?.let { photoToMove ->
                    val selected = intent?.getParcelableExtra<PhotoAlbum?>("album")

                    selected?.let { selectedAlbum ->
                        PhotosMove(photoToMove.ownerID, photoToMove.id, selectedAlbum.id).toUiObservable()
                                .withProgress(activity)
                                .subscribe({
                                    activity.apply {
                                        // The removal broadcast goes first because it must carry
                                        // the old album id.
                                        sendBroadcast(
                                                Intent("com.vkontakte.android.PHOTO_REMOVED")
                                                        .putExtra("aid", photoToMove.albumID)
                                                        .putExtra("pid", photoToMove.id)
                                                        .putExtra("oid", photoToMove.ownerID), "com.dalsaza.lite.permission.ACCESS_DATA")
                                        // The album id is updated before the second broadcast so
                                        // PHOTO_ADDED names the new album, for example moving from
                                        // album 10 to 42 sends removed from 10, then added to 42.
                                        photoToMove.albumID = selectedAlbum.id
                                        sendBroadcast(
                                                Intent("com.vkontakte.android.PHOTO_ADDED")
                                                        .putExtra("aid", photoToMove.albumID)
                                                        .putExtra("result", photoToMove)
                                                , "com.dalsaza.lite.permission.ACCESS_DATA")
                                        photoViewer?.dismiss()
                                        ToastUtils.show(R.string.photo_moved)
                                    }
                                }
                                        , ErrorConsumer)
                                .let {
                                    disposables.let { compositeDisposable ->
                                        it.addTo(compositeDisposable)
                                    }
                                }
                    }
                }

                else -> pendingPhoto = null
            }
        }
    }

    /**
     * Registered only as the positive button, so it deletes without checking which button was
     * pressed.
     */
    private class DeleteConfirmListener(private val photo: Photo, private val controller: MenuController) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            controller.deletePhoto(photo)
        }
    }

    private class KeyboardShowListener(private val text: EditText) : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface) {
            KeyboardUtils.showKeyboard(text)
        }
    }

    private class CaptionDialogListener(private val controller: MenuController, private val text: EditText, private val photo: Photo) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            // The caption is read when the button is pressed, not when the dialog was built.
            val caption = text.text.toString()
            PhotosEdit(photo.ownerID, photo.id, caption).toUiObservable()
                    .withProgress(controller.activity)
                    .subscribe(CaptionSaveConsumer(controller, caption, photo), CaptionErrorConsumer)
        }
    }

    /**
     * The local photo's text changes only after the server confirms the edit; the notification
     * then carries the updated photo.
     */
    private class CaptionSaveConsumer(private val controller: MenuController, private val caption: String, private val photo: Photo) : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            photo.text = caption
            controller.notificationCenter.fire(113, photo)
        }
    }

    /**
     * Gets the list of denied permissions and ignores it.
     */
    private object PermissionResultCallback : (List<String>) -> Unit {
        override fun invoke(p1: List<String>) {
        }
    }

    /**
     * Shared error handler for delete, make-cover and move requests; it shows the error as a
     * toast.
     */
    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.showToastError()
        }
    }

    private object ToastConsumer : Consumer<Int> {
        /**
         * The Int result of the copy request is ignored; only the success toast is shown.
         */
        override fun accept(t: Int) {
            ToastUtils.show(R.string.photo_done)
        }
    }

    /**
     * Shows the string resource chosen by handleSaveToDocs, whatever Boolean the request returns.
     */
    private class ResourceToastConsumer(@StringRes private val resId: Int) : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            ToastUtils.show(resId)
        }
    }

    /**
     * Handles failures of the caption save; the photo's local text stays unchanged.
     */
    private object CaptionErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.showToastError()
        }
    }
}
