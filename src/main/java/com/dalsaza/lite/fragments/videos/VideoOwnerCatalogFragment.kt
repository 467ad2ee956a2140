/*
 * Pages an owner's videos from video.get into a list of titles; a long press on a row opens a
 * dialog for adding that video to albums. The fragment is its own PaginationHelper listener.
 * loadFirstPage and loadNext build the request for an offset, and onNewData subscribes to it and
 * fills the adapter. The helper is attached once the view exists and released when the view is
 * destroyed. The owner id comes from the arguments that Builder writes.
 */
package com.dalsaza.lite.fragments.videos

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.base.ListAPIRequest
import com.dalsaza.lite.R
import com.dalsaza.lite.auth.VKAccountManager
import com.vk.core.dialogs.alert.VkAlertDialog
import com.vk.core.fragments.FragmentImpl
import com.vk.core.util.Screen
import com.vk.dto.common.VideoFile
import com.vk.dto.common.VideoFileFactory
import com.vk.dto.common.data.VKList
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.PaginationHelper
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.SimpleAdapter
import com.vk.lists.buildAndAttach
import com.vk.navigation.Navigator
import com.vk.video.VideoAlbumsController
import io.reactivex.Observable

/** An owner's videos (a user's, or a community's under its negative id), newest first, paged by video.get. */
open class VideoOwnerCatalogFragment : FragmentImpl(), PaginationHelper.PaginationListener<VKList<VideoFile>> {
    lateinit var list: RecyclerPaginatedView
    val adapter = object : SimpleAdapter<VideoFile, RecyclerView.ViewHolder>() {
        // Each row is a plain TextView with 16dp side padding and 12dp top and bottom padding,
        // showing the video title.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            setPadding(Screen.dp(16), Screen.dp(12), Screen.dp(16), Screen.dp(12))
        }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val video = getItemAt(position)
            (holder.itemView as TextView).text = video.title
            // Returning true consumes the long press.
            holder.itemView.setOnLongClickListener { showAlbums(it.context, video); true }
        }
    }
    /**
     * Null until onViewCreated builds it.
     */
    private var helper: PaginationHelper? = null

    open class Builder(fragmentClass: Class<out VideoOwnerCatalogFragment>, ownerId: Int, source: String?, startFrom: String?) :
        Navigator(fragmentClass) {
        init {
            args.putInt(OWNER_ID, ownerId)
            args.putString(SOURCE, source)
            args.putString(START_FROM, startFrom)
        }
    }

    /** The "add to album" picker of a video: the signed-in user's albums, saved by the dialog's button. */
    private fun showAlbums(context: Context, video: VideoFile) {
        val albums = VideoAlbumsController(context, VKAccountManager.getCurrent().uid, video)
        VkAlertDialog.Builder(context).setTitle(video.title).setView(albums.getView())
            .setPositiveButton(R.string.save) { _, _ -> albums.saveChanges(context) }.setNegativeButton(R.string.cancel, null).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = RecyclerPaginatedView(inflater.context)
        // Set to a linear layout before the adapter is attached.
        list.createLayoutBuilder(AbstractPaginatedView.LayoutType.LINEAR).build()
        list.setAdapter(adapter)
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built here rather than in onCreateView so that list already exists. PAGE_SIZE becomes
        // helper.pageSize, which loadNext sends as the count.
        helper = PaginationHelper.createWithOffset(this).setPageSize(PAGE_SIZE).buildAndAttach(list)
    }

    override fun onDestroyView() {
        helper?.release()
        super.onDestroyView()
    }

    /**
     * The first load and a reload both start from offset 0.
     */
    override fun loadFirstPage(helper: PaginationHelper, isReload: Boolean) = loadNext(0, helper)

    /**
     * owner_id is read from the arguments for every page, together with the given offset and the
     * helper's page size.
     */
    override fun loadNext(offset: Int, helper: PaginationHelper): Observable<VKList<VideoFile>> =
        ListAPIRequest("video.get") { VideoFileFactory.fromJson(it) }
            .b("owner_id", requireArguments().getInt(OWNER_ID)).b("offset", offset).b("count", helper.pageSize)
            .toObservable()

    override fun onNewData(observable: Observable<VKList<VideoFile>>, isReload: Boolean, helper: PaginationHelper) {
        // The error handler is empty, so a failed page leaves the adapter as it was.
        observable.subscribe({
            // Each answer's total is passed to the helper.
            helper.setTotalCount(it.total)
            // A reload replaces the adapter's items; any other page appends to them.
            if (isReload) adapter.setItems(it) else adapter.addItems(it)
        }, { })
    }

    companion object {
        /**
         * Argument keys written by Builder; loadNext reads OWNER_ID.
         */
        const val OWNER_ID = "owner_id"
        const val SOURCE = "source"
        const val START_FROM = "start_from"
        const val PAGE_SIZE = 30
    }
}
