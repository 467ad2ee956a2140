/*
 * Handles photo viewer callbacks for a list of image attachments. It binds the owner and date of
 * the shown item into the header controls, sets up and handles the share, copy-link and delete
 * menu items, and loads owner profiles through the engine. createHeaderView must run before
 * onStateChanged, since it creates the lateinit controls. onViewerShown must run before onDismiss
 * or a delete, since it creates the dismissed handle both use.
 */
package com.vk.ui.photoviewer

import android.app.Activity
import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.core.lifecycle.AppLifecycleDispatcher
import com.vk.bridges.ImageViewer
import com.vk.bridges.SharingBridge
import com.vk.core.extensions.fadeOut
import com.vk.core.util.RxUtil
import com.vk.core.util.toast
import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.etc.ProfilesGetCmd
import com.vk.im.engine.commands.etc.ProfilesInfoGetArgs
import com.vk.im.engine.core.photos.DeletePhotoCmd
import com.vk.im.engine.imEngine
import com.vk.im.engine.models.Member
import com.vk.im.engine.models.Source
import com.vk.im.engine.models.attaches.Attach
import com.vk.im.engine.models.attaches.AttachImage
import com.vk.im.engine.models.attaches.AttachWithImage
import com.vk.im.engine.models.attaches.WithDate
import com.vk.im.engine.models.attaches.WithPreview
import com.vk.im.engine.utils.isGroupId
import com.vk.im.engine.utils.isUserId
import com.vk.im.ui.components.viewcontrollers.popup.PopupVc
import com.vk.im.ui.utils.ClipboardUtils
import com.vk.navigation.Dismissed
import com.vk.navigation.NavigationDelegate
import com.vk.photoviewer.CallbackAdapter
import com.vk.photoviewer.PhotoViewer
import com.dalsaza.lite.R
import com.dalsaza.lite.im.ImAttachToAppAttachConverter
import com.dalsaza.lite.im.ImContentOpenHelper
import com.dalsaza.lite.media.vc.MediaViewerControlsVc
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class VkMeCallback(
    private val navigationDelegate: NavigationDelegate<*>?,
    private val context: Context,
    private val activity: Activity,
    private val engine: ImEngine,
    private val viewerConfig: ImageViewer.ImageViewerProvider,
    private var attaches: List<AttachWithImage>
) : CallbackAdapter<AttachWithImage>(), MediaViewerControlsVc.Callback {

    /**
     * Holds delete subscriptions so onDismiss can clear any still running.
     */
    private val disposables = CompositeDisposable()
    private lateinit var mediaOwnerVc: MediaViewerControlsVc
    private lateinit var dismissed: Dismissed
    /**
     * Last position from onStateChanged; shareCurrentAttach indexes attaches with it, so it must
     * be in range.
     */
    private var currentPosition = 0

    private fun shareAttach(attach: Attach) {
        // Without a live activity the share is dropped silently.
        val activity =
            AppLifecycleDispatcher.lastActivity.get() ?: return
        SharingBridge.get().share(activity, ImAttachToAppAttachConverter.convert(attach))
    }

    private fun copyImageUrl(image: AttachImage?) {
        // A null image, such as a non-image attach, copies nothing and shows no toast.
        if (image != null) {
            val url = image.getUrl()
            ClipboardUtils.copyText(activity, url)
            activity.toast(R.string.clipboard_copied)
        }
    }

    override fun shareCurrentAttach() {
        shareAttach(attaches[currentPosition])
    }

    /**
     * Asks for the actual profile and waits for the network. The request is submitted through the
     * top-level imEngine, and the result is mapped to OwnerInfo keyed by displayOwnerId.
     */
    override fun loadOwnerInfo(displayOwnerId: Int): Single<MediaViewerControlsVc.OwnerInfo> {
        val builder = ProfilesInfoGetArgs.Builder()
        builder.source(Source.ACTUAL)
        builder.member(Member(displayOwnerId))
        builder.awaitNetwork(true)
        val getCmd = ProfilesGetCmd(builder.build())
        return imEngine.submit(this, getCmd).map(ProfileControlsMapper(displayOwnerId))
    }

    override fun onStateChanged(position: Int, state: PhotoViewer.ViewerState) {
        currentPosition = position
        val attach = attaches.getOrNull(position)
        // Images carry a separate display owner, and other attaches fall back to their owner id. A
        // position past the end gives null.
        val displayOwnerId = if (attach is AttachImage) attach.getDisplayOwnerId() else attach?.getOwnerId()
        // Only user or group ids get the header; null or any other id falls through to hide it.
        if (displayOwnerId != null && (isUserId(displayOwnerId) || isGroupId(displayOwnerId))) {
            // The header is hidden only when the id differs from the bound owner; for the same
            // owner it is rebound in place.
            if (mediaOwnerVc.currentOwner()?.id != displayOwnerId) {
                mediaOwnerVc.hide()
            }
            mediaOwnerVc.bind(
                MediaViewerControlsVc.OwnerInfo(
                    id = displayOwnerId
                ),
                mediaOwnerVc.formatDate((attach as? WithDate)?.getDate())
            )
            return
        }
        mediaOwnerVc.hide()
    }

    override fun onPrepareMenu(model: PhotoViewer.ViewerModel, position: Int, menu: Menu) {
        super.onPrepareMenu(model, position, menu)
        val shareItem = menu.findItem(R.id.pv_share)
        // Share shows whenever any attach exists, whatever the current one is.
        shareItem?.isVisible = attaches.isNotEmpty()
        val deleteItem = menu.findItem(R.id.pv_delete)
        deleteItem?.isVisible = false
        val copyItem = menu.findItem(R.id.pv_copy_url)
        if (copyItem != null) {
            val image = attaches.getOrNull(position) as? AttachImage
            // Copy shows only for an image with a positive server id. A non-image or server id 0
            // gives 0 > 0, which is false, so the item is hidden.
            val exists = (image?.getServerId() ?: 0) > 0
            copyItem.isVisible = exists
        }
    }

    fun setAttaches(attaches: List<AttachWithImage>) {
        // Appends rather than replaces, so existing positions keep pointing at the same attaches.
        this.attaches = this.attaches + attaches
    }

    override fun onMenuItemSelected(
        model: PhotoViewer.ViewerModel,
        position: Int,
        item: MenuItem,
        view: View
    ): Boolean {
        // The base handler gets first pick; true there ends handling.
        if (super.onMenuItemSelected(model, position, item, view)) return true
        val activity = AppLifecycleDispatcher.lastActivity.get() ?: return false
        when (item.itemId) {
            R.id.pv_goto_msg -> {
                // Opens the model's first URL, whatever the position.
                ImContentOpenHelper(activity).open(model.getUrls().first())
                return true
            }
            R.id.pv_share -> {
                // An out-of-range position does nothing but still reports the item handled.
                attaches.getOrNull(position)?.let { shareImage(it) }
                return true
            }
            R.id.pv_copy_url -> {
                copyImageUrl(attaches.getOrNull(position) as? AttachImage)
                return true
            }
            R.id.pv_delete -> {
                showDeleteConfirmation(attaches.getOrNull(position) as? AttachImage)
                return true
            }
        }
        return super.onMenuItemSelected(model, position, item, view)
    }

    private fun showDeleteConfirmation(image: AttachImage?) {
        if (image != null) {
            val vc = PopupVc(activity)
            vc.confirmPopup().show {
                // Declared before assignment so the cancel and success lambdas can reach their own
                // subscription.
                var disposable: Disposable? = null
                disposable = engine.submit(this, DeletePhotoCmd(image.getOwnerId(), image.getId()))
                    .doOnSubscribe { vc.progressPopup().showCancelable({ disposable?.dispose() }, true) }
                    .doOnError { vc.progressPopup().hide() }
                    .subscribe({
                        vc.progressPopup().hide()
                        // On success the viewer is dismissed with animation through the handle
                        // from onViewerShown.
                        dismissed.hide(true)
                        disposable?.dispose()
                    }, RxUtil.logError("VkMeCallback")).also { disposables.add(it) }
            }
        }
    }

    private fun shareImage(attach: Attach) {
        // Only attaches with a preview can be shared, using the URL of the largest preview size;
        // otherwise the toast reports no permanent link.
        val source = if (attach is WithPreview) attach.getPreview().maxSizeImage() else null
        val link = source?.url
        if (link != null) {
            val sharing = SharingBridge.get()
            sharing.shareLink({ intent, code -> activity.startActivityForResult(intent, code) }, link, 0)
        } else {
            context.toast(R.string.photo_has_not_got_permanent_link)
        }
    }

    override fun createHeaderView(root: ViewGroup): View? {
        // Assigns the lateinit controls; with no attaches their actions are hidden.
        mediaOwnerVc =
            MediaViewerControlsVc(root, this)
        mediaOwnerVc.setMode(viewerConfig.settings().mode())
        if (this.attaches.isEmpty()) {
            mediaOwnerVc.hideActions()
        }
        return mediaOwnerVc.view()
    }

    /**
     * viewType is ignored; 0 is returned when settings disable controls.
     */
    fun getLayoutRes(viewType: Int): Int = if (viewerConfig.settings().hasControls()) {
        R.layout.vk_media_viewer_controls
    } else {
        0
    }

    override fun onViewerShown(viewer: PhotoViewer) {
        super.onViewerShown(viewer)
        dismissed = object : Dismissed {
            override fun hide(animated: Boolean) {
                // Dismissal runs the viewer's dismiss animation, fading the view out with duration
                // 200.
                viewer.animateDismiss { it.fadeOut(200L)!! }
            }
        }
        // Lets navigation dismiss the viewer; onDismiss removes the same object.
        navigationDelegate?.addDismissed(dismissed)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Disposes any delete still in flight so its callbacks stop reaching the closed viewer.
        disposables.clear()
        navigationDelegate?.removeDismissed(dismissed)
    }

}
