/*
 * Builds the friends screen: a tab strip, a strip of friend-list filters and a container that
 * shows one tab's fragment at a time. onCreate chooses the presenter by uid and creates the tabs:
 * all and online always, then mutual for another user, or the three request tabs and birthdays for
 * one's own list. The presenter answers through update, which refreshes every tab's count and
 * title and fills the filter strip once. Answering an incoming request goes to the server and then
 * reloads through the presenter.
 */
package com.dalsaza.lite.fragments.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsaza.lite.MenuCountersState
import com.dalsaza.lite.R
import com.dalsaza.lite.data.Friends
import com.dalsaza.lite.fragments.friends.presenter.BaseFriendsFragmentPresenter
import com.dalsaza.lite.fragments.friends.presenter.CurrentUserFriendsPresenter
import com.dalsaza.lite.fragments.friends.presenter.FriendsViewModel
import com.dalsaza.lite.fragments.friends.presenter.UserFriendsPresenter
import com.vk.api.base.BooleanApiRequest
import com.vk.api.friends.FriendsGetRequests
import com.vk.core.dialogs.alert.VkAlertDialog
import com.vk.core.extensions.addTo
import com.vk.core.fragments.FragmentImpl
import com.vk.core.util.ToastUtils
import com.vk.dto.user.UserProfile
import com.vk.navigation.Navigator

/**
 * The signed-in user's friends, or (uid argument) another user's with the mutual ones: a strip of
 * tabs with their counts over the chosen tab's page, and the friend lists to filter by.
 */
class FriendsFragment : FragmentImpl(), BaseFriendsFragmentPresenter.Callback {
    private lateinit var presenter: BaseFriendsFragmentPresenter
    /**
     * Each tab's fragment is created once in onCreate and reused whenever that tab is shown again.
     */
    val tabs = ArrayList<FriendsTab>()
    private val titles = ArrayList<TextView>()
    private var container: FrameLayout? = null
    private var lists: LinearLayout? = null
    /**
     * 0 stands for the signed-in user's friends.
     */
    private var uid = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uid = arguments?.getInt(ARG_UID) ?: 0
        presenter = if (uid == 0) CurrentUserFriendsPresenter(this) else UserFriendsPresenter(uid, this)
        val all = FriendsListFragment()
        val online = FriendsListFragment()
        tabs += FriendsTab(all, R.string.friends_tab_all, R.plurals.friends_tab_all, AllFriendsTabUpdate(all))
        tabs += FriendsTab(online, R.string.friends_tab_online, R.plurals.friends_tab_online, OnlineFriendsTabUpdate(online))
        if (uid != 0) {
            val mutual = FriendsListFragment()
            tabs += FriendsTab(mutual, R.string.friends_tab_mutual, R.plurals.friends_tab_mutual, MutualFriendsTabUpdate(mutual))
        } else {
            val inRequests = FriendRequestsTabFragment()
            val outRequests = FriendRequestsTabFragment()
            val suggests = FriendRequestsTabFragment()
            tabs += FriendsTab(inRequests, R.string.friends_tab_in, R.plurals.friends_tab_requests, InRequestsTabUpdate(inRequests))
            tabs += FriendsTab(outRequests, R.string.friends_tab_out, R.plurals.friends_tab_out, OutRequestsTabUpdate(outRequests))
            tabs += FriendsTab(suggests, R.string.friends_tab_suggests, R.plurals.friends_tab_suggests, SuggestsTabUpdate(suggests))
            tabs += BirthdaysTab()
        }
        presenter.registerReceivers()
        // the counters last known (MenuCountersState) show until the load answers
        update(presenter.getViewModel())
        // Loading starts only after the receivers are registered and the last known counters are
        // shown.
        presenter.reloadFriends()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val strip = LinearLayout(context)
        // The titles are rebuilt with each view, so update never writes to the TextViews of an old
        // view; each tap captures its own index i.
        titles.clear()
        tabs.forEachIndexed { i, tab ->
            val title = TextView(context)
            title.setPadding(24, 24, 24, 24)
            title.text = tab.getTitle(context)
            title.setOnClickListener { showTab(i) }
            titles += title
            strip.addView(title)
        }
        layout.addView(HorizontalScrollView(context).apply { addView(strip) })
        // The filter strip starts empty; update fills it once lists arrive.
        lists = LinearLayout(context).also { layout.addView(HorizontalScrollView(context).apply { addView(it) }) }
        // replace needs a container id, so a fresh one is generated for each view.
        container = FrameLayout(context).apply { id = View.generateViewId() }
        // -1 is MATCH_PARENT, so the page fills the rest of the layout.
        layout.addView(container, LinearLayout.LayoutParams(-1, -1))
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTab(0)
    }

    fun showTab(index: Int) {
        val id = container?.id ?: return
        // commitNow swaps the fragment at once; before onCreateView there is no container and
        // nothing happens.
        childFragmentManager.beginTransaction().replace(id, tabs[index].fragment).commitNow()
    }

    override fun update(viewModel: FriendsViewModel) {
        // Only one's own screen writes the incoming request and suggestion counts to the shared
        // menu counters.
        if (uid == 0) MenuCountersState.setFriendCounts(viewModel.getInRequestsCount(), viewModel.getSuggestsCount())
        tabs.forEachIndexed { i, tab ->
            tab.updateCount(viewModel)
            // Without a context, return leaves update entirely: the current tab's count is already
            // updated, but the other tabs and the filter strip are skipped.
            titles.getOrNull(i)?.text = tab.getTitle(context ?: return)
        }
        // The filter strip is filled once, only while it is empty and only when lists exist. Entry
        // 0 is "all" and comes first; a tap sets that filter and runs update again, which
        // refreshes the counts without rebuilding the strip.
        lists?.takeIf { it.childCount == 0 && viewModel.lists.isNotEmpty() }?.let { strip ->
            (mapOf(0 to getString(R.string.friends_tab_all)) + viewModel.lists).forEach { (id, name) ->
                strip.addView(TextView(strip.context).apply {
                    text = name
                    setPadding(24, 12, 24, 12)
                    setOnClickListener { viewModel.setFilter(id); update(viewModel) }
                })
            }
        }
    }

    /** A tap on an incoming request: accept it (friends.add) or decline it (friends.delete). */
    fun answerRequest(user: UserProfile) {
        VkAlertDialog.Builder(requireContext()).setTitle(user.fullName)
            .setPositiveButton(R.string.friends_request_accept) { _, _ -> answerRequest("friends.add", user) }
            .setNegativeButton(R.string.friends_request_decline) { _, _ -> answerRequest("friends.delete", user) }
            .show()
    }

    private fun answerRequest(method: String, user: UserProfile) {
        // On success the incoming request count drops by one, so 4 becomes 3, before a reload; a
        // failure only shows a toast. The subscription is added to the presenter's disposables.
        BooleanApiRequest(method).b("user_id", user.uid).toUiObservable().subscribe({
            presenter.handleRequest(Friends.Request.IN, presenter.getViewModel().getInRequestsCount() - 1)
            presenter.reloadFriends()
        }, { ToastUtils.showToast(R.string.error) }).addTo(presenter.getDisposables())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the base class's onDestroy.
        presenter.onDestroy()
    }

    /** uid 0: the signed-in user's friends. */
    class Builder @JvmOverloads constructor(uid: Int = 0) : Navigator(FriendsFragment::class.java) {
        init {
            args.putInt(ARG_UID, uid)
        }
    }

    companion object {
        private const val ARG_UID = "uid"

        @JvmStatic
        fun recommendSource(): FriendsGetRequests.RecommendationsProvider = RecommendSource()
    }
}
