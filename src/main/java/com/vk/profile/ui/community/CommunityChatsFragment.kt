/*
 * Fragment that shows a community's group chats in a paginated list, with an optional create
 * action in the toolbar. onCreate reads the group id and manage flag from arguments, attaches the
 * presenter and subscribes to IM engine events for the fragment's lifetime. onCreateView builds
 * the toolbar, the adapter, the recycler and pagination, with the presenter as the page source.
 * The presenter reports back through showChats, onError, hideProgress and openChatCreate. New or
 * sent messages are passed to the adapter, but only once onCreateView has created it, because
 * earlier events hit a null adapter and are dropped.
 */
package com.vk.profile.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.dalsaza.lite.R
import com.vk.core.concurrent.VkExecutors
import com.vk.core.fragments.BaseMvpFragment
import com.vk.core.ui.themes.VKThemeHelper
import com.vk.core.util.Screen
import com.vk.dto.common.data.VKList
import com.vk.dto.group.GroupChat
import com.vk.extensions.attachToRecycler
import com.vk.extensions.findView
import com.vk.extensions.setNavigationOnClick
import com.vk.im.engine.events.Event
import com.vk.im.engine.events.OnMsgAddEvent
import com.vk.im.engine.events.OnMsgSendEvent
import com.vk.im.engine.imEngine
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.PaginationHelper
import com.vk.lists.PaginationHelperExt
import com.vk.lists.RecyclerPaginatedView
import com.vk.navigation.Navigator
import com.vk.navigation.NavigatorKeys
import com.vk.profile.adapter.CommunityChatsAdapter
import com.vk.profile.presenter.CommunityChatsContract
import com.vk.profile.presenter.CommunityChatsContract1
import com.vk.webapp.fragments.CommunityManageFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CommunityChatsFragment : BaseMvpFragment<CommunityChatsContract>(), CommunityChatsContract1 {

    /**
     * Null disposables are ignored; any other one is disposed when the fragment is destroyed.
     */
    override fun addDisposable(disposable: Disposable?) {
        disposable?.let { super.disposeOnDestroy(it) }
    }

    private var groupId = 0
    private var showCreateAction = false

    private lateinit var toolbar: Toolbar
    private lateinit var recycler: RecyclerPaginatedView
    private var adapter: CommunityChatsAdapter? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Missing arguments fall back to group 0 and no create action.
        groupId = arguments?.getInt(NavigatorKeys.GROUP_ID) ?: 0
        showCreateAction = arguments?.getBoolean(NavigatorKeys.CAN_MANAGE) ?: false
        // Must run before onCreateView, which dereferences the presenter with !! for the adapter
        // and pagination.
        attachPresenter(CommunityChatsContract(this, groupId))
        // Delivered on the main scheduler so adapter updates happen on the UI thread; the
        // subscription ends with the fragment.
        disposeOnDestroy(imEngine.observeEvents().observeOn(VkExecutors.mainScheduler()).subscribe(MsgListener()))
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val contentView = inflater.inflate(R.layout.catalog_simple_list_layout, group, false)

        toolbar = contentView.findView(R.id.toolbar)
        toolbar.title = getContext()!!.getString(R.string.vk_apps_conversations)
        toolbar.setNavigationOnClick(this) { activity?.onBackPressed() }

        // True only when the navigator was built with type 3.
        if (showCreateAction) {
            toolbar.menu.add(R.string.vk_apps_create).apply {
                setIcon(R.drawable.ic_add_24)
                setOnMenuItemClickListener {
                    CommunityManageFragment.Builder(
                        groupId = this@CommunityChatsFragment.groupId,
                        section = "chats",
                        src = "static.app.example"
                    ).go(activity)
                    // Returning true marks the menu click as consumed.
                    true
                }
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }

        adapter = CommunityChatsAdapter(activity!!, showCreateAction, presenter!!)

        recycler = contentView.findView(R.id.catalog_simple_list_recycler)
        recycler.createLayoutBuilder(AbstractPaginatedView.LayoutType.LINEAR)?.build()
        // Keeps the horizontal padding and sets 10dp above and below; with clipToPadding off, rows
        // scroll through that padding instead of being cut at it.
        recycler.recyclerView.setPadding(recycler.recyclerView.paddingLeft, Screen.dp(10f), recycler.recyclerView.paddingRight, Screen.dp(10f))
        recycler.recyclerView.clipToPadding = false
        recycler.setAdapter(adapter)
        VKThemeHelper.setBackgroundAttr(recycler, R.attr.header_bg)

        toolbar.attachToRecycler(recycler.recyclerView)
        // Offset-based paging in pages of 15 with a preload count of 5; the adapter supplies the
        // data info the helper uses to decide on further loads.
        PaginationHelperExt.buildAndAttach(
            PaginationHelper.createWithOffset(presenter).setPreloadCount(5).setPageSize(15).setDataInfoProvider(adapter),
            recycler
        )
        return contentView
    }

    /**
     * recycler is lateinit, so this and hideProgress assume onCreateView has already run.
     */
    override fun onError() {
        recycler.showError()
    }

    override fun hideProgress() {
        recycler.showList()
    }

    override fun openChatCreate() {
        CommunityManageFragment.Builder(
            groupId = groupId,
            section = "chat-create",
            src = "static.app.example"
        ).go(activity)
    }

    override fun showChats(chats: VKList<GroupChat>, isReload: Boolean, hasMore: Boolean) {
        // The second argument is the inverse of isReload: false for a reload and true for a
        // follow-up page.
        adapter?.update(chats, !isReload)
    }

    class CommunityChatsNavigator(groupId: Int, type: Int) : Navigator(CommunityChatsFragment::class.java) {
        init {
            args.putInt(NavigatorKeys.GROUP_ID, groupId)
            // Management actions are offered only for type 3
            args.putBoolean(NavigatorKeys.CAN_MANAGE, type == 3)
        }
    }

    private inner class MsgListener : Consumer<Event> {

        /**
         * Added and sent messages go to the same adapter handler; all other event types are
         * ignored.
         */
        override fun accept(event: Event?) {
            when (event) {
                is OnMsgAddEvent -> {
                    adapter?.handleMsg(event.msg)
                }
                is OnMsgSendEvent -> {
                    adapter?.handleMsg(event.msg)
                }
            }
        }
    }
}
