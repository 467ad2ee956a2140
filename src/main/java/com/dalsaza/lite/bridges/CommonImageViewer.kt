package com.dalsaza.lite.bridges

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.dalsaza.lite.attachments.PhotoAttachment
import com.vk.bridges.ImageViewer
import com.vk.common.links.LinkUtils
import com.vk.dto.photo.Photo
import com.vk.dto.tags.Tag
import com.vk.photoviewer.CallbackAdapter
import com.vk.photoviewer.PhotoViewer
import com.vk.ui.photoviewer.BottomPanelController
import com.vk.ui.photoviewer.GoodsOverlayView
import com.vk.ui.photoviewer.MenuController
import com.vk.ui.photoviewer.TagsShower

/** The photo viewer's album hooks, and the app's viewer of a list of photos. */
object CommonImageViewer {
    /** A viewer feed that can show a photo's album itself; true when it did. */
    interface Callback {
        fun showAlbum(photo: Photo): Boolean
    }

    /**
     * Opens the full-screen viewer on the photos at position. The provider hears when it is shown,
     * when the last loaded photos are reached and when it is closed; its later pages go to the
     * returned listener. The photo at position opens from the thumbnail, when one is given.
     */
    @JvmStatic
    fun show(activity: Activity, photos: List<Photo>, position: Int, provider: ImageViewer.Provider, thumbnail: View?): ImageViewer.ItemsListener<Photo> {
        val callback = PhotosCallback(activity, provider, photos, position, thumbnail)
        callback.viewer = PhotoViewer(callback, photos.map(::PhotoModel), position)
        callback.viewer.show(activity)
        return callback
    }

    private class PhotoModel(private val photo: Photo) : PhotoViewer.ViewerModel {
        private val sizes = photo.sizes.sortedBy { it.width }
        override fun getWidth() = sizes.lastOrNull()?.width ?: 0
        override fun getHeight() = sizes.lastOrNull()?.height ?: 0
        override fun getTitle() = ""
        override fun getSubtitleText() = photo.text ?: ""
        override fun getTexts() = listOfNotNull(photo.text)
        override fun shouldFillScreen() = false
        override fun getUrls() = sizes.mapNotNull { it.url?.takeIf(String::isNotEmpty) }
    }

    /**
     * The toolbar menu comes from MenuController, the bottom panel from BottomPanelController, and
     * the panel's tagged goods are drawn as bubbles over the photo.
     */
    private class PhotosCallback(
        private val activity: Activity,
        private val provider: ImageViewer.Provider,
        photos: List<Photo>,
        private val start: Int,
        private val thumbnail: View?
    ) : CallbackAdapter<Photo>(), ImageViewer.ItemsListener<Photo>, TagsShower {
        lateinit var viewer: PhotoViewer
        private val photos = ArrayList(photos)
        private val menuController = MenuController(provider, activity, null)
        private var panel: BottomPanelController? = null
        private var goods: GoodsOverlayView? = null
        private var tags: List<Tag>? = null

        private fun attachment(position: Int) = photos.getOrNull(position)?.let(::PhotoAttachment)

        override fun addItems(items: List<Photo>) {
            photos.addAll(items)
            viewer.addModels(items.map(::PhotoModel))
        }

        override fun getViewForPosition(position: Int): View? = if (position == start) thumbnail else null

        override fun getPositionTitle(position: Int, count: Int): String =
            super.getPositionTitle(position, maxOf(count, provider.getTotalCount() ?: 0))

        override fun createFooterView(parent: ViewGroup): View =
            BottomPanelController(activity).also {
                it.setTagsShower(this)
                panel = it
            }.getView()

        override fun onViewerCreated(photoViewer: PhotoViewer) {
            super.onViewerCreated(photoViewer)
            menuController.bind(photoViewer)
        }

        override fun onViewerShown(photoViewer: PhotoViewer) = provider.onShow()

        override fun onPositionChanged(position: Int) {
            panel?.bind(attachment(position))
            // The last three loaded photos ask the feed for its next page.
            if (position >= photos.size - 3) {
                provider.loadMorePhotos()
            }
        }

        override fun bindOverlay(overlay: ViewGroup, position: Int) {
            if (goods == null) {
                goods = GoodsOverlayView(overlay.context).also {
                    it.onBubbleClickListener = { tag -> LinkUtils.openLink(activity, tag.link().url(), tag.link().params()) }
                    overlay.addView(it, ViewGroup.LayoutParams(-1, -1))
                }
            }
        }

        override fun onStateChanged(position: Int, state: PhotoViewer.ViewerState) {
            goods?.displayRectProvider = state
        }

        override fun setTags(tags: List<Tag>?) {
            // A new photo's tags replace the shown bubbles of the previous one.
            this.tags = tags
            goods?.setTags(emptyList())
        }

        override fun show() {
            goods?.setTags(tags ?: emptyList())
        }

        override fun onPrepareMenu(model: PhotoViewer.ViewerModel, position: Int, menu: android.view.Menu) {
            val res = menuController.getMenuRes()
            if (res != 0) {
                activity.menuInflater.inflate(res, menu)
                menuController.prepareMenu(attachment(position), menu)
            }
        }

        override fun onMenuItemSelected(model: PhotoViewer.ViewerModel, position: Int, item: android.view.MenuItem, view: View): Boolean =
            menuController.onMenuItemClick(attachment(position), item, view)

        override fun onDismiss() {
            menuController.unbind()
            panel?.release()
            provider.onDismiss()
        }
    }
}
