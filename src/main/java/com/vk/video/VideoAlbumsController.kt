/*
 * Lets the user pick which video albums one video belongs to, then sends only the differences to
 * the server. Album pages load through PaginationHelper into AlbumItem rows, and the server's
 * membership for each album is recorded in checkedStates. Checkbox taps write straight into
 * AlbumItem.isChecked through one shared click listener. saveChanges compares the items with
 * checkedStates, posts additions and removals, and on success broadcasts a reload, updates local
 * video data, shows a toast and posts an event.
 */
package com.vk.video

import android.content.Context
import android.content.Intent
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vk.api.video.VideoGetAlbumsByVideo
import com.vk.api.video.VideoSetAlbums
import com.vk.core.ui.themes.VKThemeHelper
import com.vk.core.util.ToastUtils
import com.vk.dto.common.VideoFile
import com.vk.extensions.findView
import com.vk.libvideo.VideoDisposableObserver
import com.vk.libvideo.VideoUtils
import com.vk.libvideo.events.VideoAlbumsChangedEvent
import com.vk.libvideo.events.VideoEventBus
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.PaginationHelper
import com.vk.lists.PaginationHelperExt
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.SimpleAdapter
import com.vk.log.L
import com.vk.navigation.NavigatorKeys
import com.dalsaza.lite.R
import com.dalsaza.lite.data.PrivacyRules
import com.dalsaza.lite.ui.holder.RecyclerHolder

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class VideoAlbumsController(
    context: Context,
    private val ownerId: Int,
    private val video: VideoFile
) : PaginationHelper.PaginationListener<VideoGetAlbumsByVideo.Result> {
    private val paginatedView: RecyclerPaginatedView = RecyclerPaginatedView(context)

    private val adapter = AlbumAdapter()
    /**
     * Maps album id to membership as the server reported it. It is filled in onNewData and is the
     * baseline that saveChanges compares the checkboxes against.
     */
    private val checkedStates = SparseBooleanArray()

    /**
     * Arguments are id, title, isRestricted, isEnabled, isChecked, so this row is shown checked
     * but cannot be toggled. addedItem is enabled, and its checked state is set from each
     * first-page response.
     */
    private val uploadedItem = AlbumItem(VIDEO_UPLOADED_ALBUM_ID, context.getString(R.string.video_album_uploaded), false, false, true)
    private val addedItem = AlbumItem(VIDEO_ADDED_ALBUM_ID, context.getString(R.string.video_album_added), false, true, false)

    /**
     * CheckBox taps store the new state in the item at the position kept in the tag. Row taps go
     * through performClick, which toggles the box and re-enters this listener as the CheckBox
     * branch.
     */
    private val clickListener = View.OnClickListener { v ->
        if (v is CheckBox) {
            // The tag is written in onBindViewHolder, so it follows the holder's current position.
            val position = v.tag as Int
            adapter.getItemAt(position).isChecked = v.isChecked
        } else {
            val holder = v.tag as? AlbumViewHolder ?: return@OnClickListener
            // Disabled rows ignore taps on the row area, matching the disabled checkbox.
            if (holder.isEnabled) {
                holder.checkBox.performClick()
            }
        }
    }

    init {
        paginatedView.setSwipeRefreshEnabled(false)
        paginatedView.createLayoutBuilder(AbstractPaginatedView.LayoutType.LINEAR)?.build()
        paginatedView.setAdapter(adapter)
        paginatedView.setBackgroundColor(VKThemeHelper.resolveColor(R.attr.background_content))

        // Registers this controller as the listener, so page loading goes through loadFirstPage,
        // loadNext and onNewData.
        PaginationHelperExt.buildAndAttach(PaginationHelper.createWithOffset(this), paginatedView)
    }

    fun getView(): View = paginatedView

    /**
     * The first matching case wins, so additions take priority. With 1 added and 3 removed, only
     * the single-album "added" toast appears. The title lookup can yield null when no listed item
     * has that id.
     */
    private fun showResultToast(context: Context, addedToAlbums: ArrayList<Int>, removedFromAlbums: ArrayList<Int>) {
        val adapterItems = adapter.list
        when {
            addedToAlbums.size == 1 -> {
                val albumTitle = adapterItems.find { item -> item.id == addedToAlbums[0] }?.title
                ToastUtils.showToast(context.getString(R.string.video_was_added_to_album, video.title, albumTitle))
            }
            addedToAlbums.size > 1 ->
                ToastUtils.showToast(context.getString(R.string.was_added_to_several_albums, video.title))
            removedFromAlbums.size == 1 -> {
                val albumTitle = adapterItems.find { item -> item.id == removedFromAlbums[0] }?.title
                ToastUtils.showToast(context.getString(R.string.video_was_removed_from_album, video.title, albumTitle))
            }
            removedFromAlbums.size > 1 ->
                ToastUtils.showToast(context.getString(R.string.video_was_removed_from_several_albums, video.title))
        }
    }

    /**
     * Requests helper.pageSize albums starting at offset, for the viewer ownerId and this video.
     */
    override fun loadNext(offset: Int, helper: PaginationHelper): Observable<VideoGetAlbumsByVideo.Result> =
        VideoGetAlbumsByVideo(ownerId, video.ownerId, video.videoId, helper.pageSize, offset).toUiObservable()

    override fun loadFirstPage(helper: PaginationHelper, isCacheData: Boolean): Observable<VideoGetAlbumsByVideo.Result> {
        return loadNext(0, helper)
    }

    fun saveChanges(context: Context) {
        val addedToAlbums = arrayListOf<Int>()
        val removedFromAlbums = arrayListOf<Int>()
        // checkedStates keeps the states loaded from the server
        val changedAlbums = adapter.list.filter { it.isChecked != checkedStates.get(it.id) }
        changedAlbums.forEach { albumItem ->
            (if (checkedStates.get(albumItem.id)) removedFromAlbums else addedToAlbums).add(albumItem.id)
        }
        // With nothing changed, no request is sent.
        if (addedToAlbums.isEmpty() && removedFromAlbums.isEmpty()) return
        VideoSetAlbums(ownerId, video, addedToAlbums, removedFromAlbums).toUiObservable()
            .subscribe(object : VideoDisposableObserver<Boolean>(context) {
                // All follow-up runs only after the server reports success, using the same lists
                // that were sent.
                override fun onSuccess(result: Boolean) {
                    val intent = Intent("com.vkontakte.android.RELOAD_VIDEO_ALBUMS").putExtra(NavigatorKeys.OWNER_ID, ownerId)
                    context.sendBroadcast(intent, "com.dalsaza.lite.permission.ACCESS_DATA")
                    VideoUtils.updateVideoAlbums(context, video, ownerId, addedToAlbums, removedFromAlbums)
                    showResultToast(context, addedToAlbums, removedFromAlbums)
                    VideoEventBus.post(VideoAlbumsChangedEvent)
                }
            })
    }

    override fun onNewData(observable: Observable<VideoGetAlbumsByVideo.Result>, isReload: Boolean, helper: PaginationHelper) {
        observable.subscribe(Consumer { response ->
            val albums = arrayListOf<AlbumItem>()

            // The two pseudo-albums are prepended only while the adapter is empty, which is the
            // first page.
            if (adapter.itemCount == 0) {
                // The "uploaded" row appears only when the viewer owns the video.
                if (ownerId == video.ownerId) {
                    albums.add(uploadedItem)
                    checkedStates.put(VIDEO_UPLOADED_ALBUM_ID, uploadedItem.isChecked)
                }
                // The "added" row is checked when the server lists VIDEO_ADDED_ALBUM_ID among the
                // video's albums.
                addedItem.isChecked = response.albumIds.contains(VIDEO_ADDED_ALBUM_ID)
                checkedStates.put(VIDEO_ADDED_ALBUM_ID, addedItem.isChecked)
                albums.add(addedItem)
            }

            response.albums.forEach { item ->
                val privacyRule = item.privacy.firstOrNull()
                // An album counts as open when it has no privacy rule or its first rule serializes
                // like PrivacyRules.ALL. Otherwise isRestricted shows the lock icon, though the
                // row stays enabled.
                val canCopy = privacyRule == null || PrivacyRules.ALL.serialize() == privacyRule.serialize()
                val albumChecked = response.albumIds.contains(item.id)
                albums.add(AlbumItem(item.id, item.title, !canCopy, true, albumChecked))
                checkedStates.put(item.id, albumChecked)
            }

            // A reload replaces the list, and later pages are appended.
            if (isReload) adapter.setItems(albums)
            else adapter.addItems(albums)

            // The server's total lets the helper decide when to stop requesting more pages.
            helper.setTotalCount(response.count)
        }, Consumer { e -> L.error(e) })
    }

    fun setPaginatedMinHeight(height: Int) {
        paginatedView.setMinimumHeight(height)
    }

    /**
     * The row and the checkbox share one listener. The row's tag holds this holder, so the
     * listener can read isEnabled.
     */
    inner class AlbumViewHolder(parent: ViewGroup, private val clickListener: View.OnClickListener) :
        RecyclerHolder<AlbumItem>(R.layout.video_album_item_selectable, parent) {

        private val titleView = itemView.findView<TextView>(R.id.title)
        private val rowView = itemView.findView<View>(R.id.checkbox_title_wrapper)
        val checkBox = itemView.findView<CheckBox>(R.id.checkbox)
        private val lockIcon = itemView.findView<ImageView>(R.id.lock_icon)
        var isEnabled = true
            private set

        init {
            checkBox.setOnClickListener(clickListener)
            rowView.setOnClickListener(clickListener)
            rowView.tag = this
        }

        /**
         * Copies the item's enabled state into the holder so row taps follow it. Disabled titles
         * use the secondary text color.
         */
        override fun onBind(item: AlbumItem) {
            isEnabled = item.isEnabled
            checkBox.isEnabled = item.isEnabled
            checkBox.isChecked = item.isChecked
            titleView.setTextColor(VKThemeHelper.resolveColor(
                if (item.isEnabled) R.attr.text_primary else R.attr.text_secondary
            ))
            titleView.text = item.title
            lockIcon.visibility = if (item.isRestricted) View.VISIBLE else View.GONE
        }
    }

    inner class AlbumAdapter : SimpleAdapter<AlbumItem, RecyclerView.ViewHolder>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val albumHolder = holder as AlbumViewHolder
            // The position is set before binding so checkbox clicks update the right item.
            albumHolder.checkBox.tag = position
            albumHolder.bind(getItemAt(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return AlbumViewHolder(parent, clickListener)
        }
    }

    /**
     * isChecked is the user's pending choice, while checkedStates keeps what the server reported.
     */
    inner class AlbumItem(
        val id: Int,
        val title: String,
        val isRestricted: Boolean,
        val isEnabled: Boolean,
        var isChecked: Boolean
    )

    companion object {
        /**
         * These negative ids mark the two pseudo-albums. VIDEO_ADDED_ALBUM_ID is matched against
         * response.albumIds and sent in saveChanges like any other id.
         */
        private const val VIDEO_UPLOADED_ALBUM_ID = -1
        private const val VIDEO_ADDED_ALBUM_ID = -2
    }
}
