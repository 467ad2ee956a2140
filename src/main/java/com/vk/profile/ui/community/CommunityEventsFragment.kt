/*
 * Shows a community's events as a paginated list of groups. onCreate reads the group id from the
 * arguments and attaches a presenter built with it. onCreateView then builds the toolbar, a
 * RecyclerPaginatedView with a GroupAdapter, and a PaginationHelper that uses that presenter as
 * its listener. The presenter sends pages back through showEvents and reports failures through
 * onError.
 */
package com.vk.profile.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.vk.catalog2.core.holders.group.GroupVh
import com.vk.core.fragments.BaseMvpFragment
import com.vk.core.ui.themes.VKThemeHelper
import com.vk.core.util.Screen
import com.vk.dto.common.data.VKList
import com.vk.dto.group.Group
import com.vk.extensions.attachToRecycler
import com.vk.extensions.findView
import com.vk.extensions.setNavigationOnClick
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.PaginationHelper
import com.vk.lists.PaginationHelper.PaginationDataInfoProvider
import com.vk.lists.PaginationHelper.PaginationListener
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.SimpleAdapter
import com.vk.lists.buildAndAttach
import com.vk.navigation.Navigator
import com.vk.navigation.NavigatorKeys
import com.vk.profile.presenter.CommunityEventsContract
import com.vk.profile.presenter.CommunityEventsContract1
import io.reactivex.disposables.Disposable

class CommunityEventsFragment : BaseMvpFragment<CommunityEventsContract>(), CommunityEventsContract1 {

    /**
     * Stays 0 when the fragment has no arguments or they lack GROUP_ID.
     */
    private var groupId = 0
    private lateinit var toolbar: Toolbar
    private lateinit var recycler: RecyclerPaginatedView
    /**
     * Null until onCreateView runs, so showEvents calls made before then change nothing.
     */
    private var adapter: GroupAdapter? = null

    /**
     * Stores the id under GROUP_ID, the same key onCreate reads back.
     */
    class EventsNavigator(groupId: Int) : Navigator(CommunityEventsFragment::class.java) {
        init {
            args.putInt(NavigatorKeys.GROUP_ID, groupId)
        }
    }

    class GroupAdapter : SimpleAdapter<Group, RecyclerView.ViewHolder>(), PaginationDataInfoProvider {
        override fun isDataEmpty() = dataSet.size() == 0

        /**
         * The adapter reports no next page, whatever the presenter's hasMore says.
         */
        override fun hasNextPage() = false

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only creates GroupViewHolder, so this check passes for every row
            // it made.
            if (holder is GroupViewHolder) {
                holder.groupVh.bind(dataSet.getItemAt(position))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val groupVh = GroupVh(R.layout.community_event_group_item, 0)
            val inflater = LayoutInflater.from(parent.context)
            return GroupViewHolder(groupVh, groupVh.createView(inflater, parent, null))
        }

        inner class GroupViewHolder(val groupVh: GroupVh, view: View) : RecyclerView.ViewHolder(view)
    }

    /**
     * With clear true, the list shows exactly this page; otherwise the page is appended after the
     * items already shown.
     */
    override fun showEvents(list: VKList<Group>, clear: Boolean, hasMore: Boolean) {
        if (clear) {
            adapter?.clear()
        }
        adapter?.addItems(list)
    }

    override fun addDisposable(disposable: Disposable?) {
        // Null disposables are skipped; others are disposed when the fragment is destroyed.
        disposable?.let {
            super.disposeOnDestroy(disposable)
        }
    }

    // Фрагмент

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        groupId = arguments?.getInt(NavigatorKeys.GROUP_ID) ?: 0

        // The presenter must be attached here, before onCreateView casts it to PaginationListener.
        attachPresenter(CommunityEventsContract(this, groupId))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_community_events, container, false)

        toolbar = view.findView<Toolbar>(R.id.my_toolbar)
        toolbar.title = context!!.getString(R.string.events)
        toolbar.setNavigationOnClick(this) {
            activity?.onBackPressed()
        }
        adapter = GroupAdapter()
        recycler = view.findView<RecyclerPaginatedView>(R.id.recycler)
        recycler.createLayoutBuilder(AbstractPaginatedView.LayoutType.LINEAR)?.build()
        // With clipToPadding off, the 8dp top gap only offsets the first item, and rows still draw
        // through it while scrolling.
        recycler.setPadding(0, Screen.dp(8), 0, 0)
        recycler.clipToPadding = false
        recycler.setAdapter(adapter)
        recycler.setBackgroundColor(VKThemeHelper.resolveColor(R.attr.page_background))

        // Links the toolbar to the inner RecyclerView rather than the paginated wrapper.
        toolbar.attachToRecycler(recycler.recyclerView)

        // Offset-based paging of 30 items, with the adapter answering the helper's isDataEmpty and
        // hasNextPage queries.
        val paginationHelper = PaginationHelper
                .createWithOffset(presenter as PaginationListener<*>)
                .setPreloadCount(7)
                .setPageSize(30)
                .setDataInfoProvider(adapter)
        paginationHelper.buildAndAttach(recycler)

        return view
    }

    // Отображение ошибки
    override fun onError() {
        // The error is drawn inside the paginated view in place of the list.
        recycler.showError()
    }
}
