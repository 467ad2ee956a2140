package com.dalsaza.lite.fragments.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsaza.lite.R
import com.dalsaza.lite.fragments.friends.presenter.BaseFriendsFragmentPresenter
import com.dalsaza.lite.fragments.friends.presenter.CurrentUserFriendsPresenter
import com.dalsaza.lite.fragments.friends.presenter.FriendsViewModel
import com.vk.api.friends.FriendsGetRequests
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.Navigator

/** The signed-in user's friends: a strip of tabs with their counts over the chosen tab's page. */
class FriendsFragment : FragmentImpl(), BaseFriendsFragmentPresenter.Callback {
    private lateinit var presenter: BaseFriendsFragmentPresenter
    val tabs = ArrayList<FriendsTab>()
    private val titles = ArrayList<TextView>()
    private var container: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = CurrentUserFriendsPresenter(this)
        val all = FriendsListFragment()
        val online = FriendsListFragment()
        val inRequests = FriendRequestsTabFragment()
        val outRequests = FriendRequestsTabFragment()
        val suggests = FriendRequestsTabFragment()
        tabs += FriendsTab(all, R.string.friends_tab_all, R.plurals.friends_tab_all, AllFriendsTabUpdate(all))
        tabs += FriendsTab(online, R.string.friends_tab_online, R.plurals.friends_tab_online, OnlineFriendsTabUpdate(online))
        tabs += FriendsTab(inRequests, R.string.friends_tab_in, R.plurals.friends_tab_requests, InRequestsTabUpdate(inRequests))
        tabs += FriendsTab(outRequests, R.string.friends_tab_out, R.plurals.friends_tab_out, OutRequestsTabUpdate(outRequests))
        tabs += FriendsTab(suggests, R.string.friends_tab_suggests, R.plurals.friends_tab_suggests, SuggestsTabUpdate(suggests))
        tabs += BirthdaysTab()
        presenter.registerReceivers()
        presenter.reloadFriends()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val strip = LinearLayout(context)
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
        container = FrameLayout(context).apply { id = View.generateViewId() }
        layout.addView(container, LinearLayout.LayoutParams(-1, -1))
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTab(0)
    }

    fun showTab(index: Int) {
        val id = container?.id ?: return
        childFragmentManager.beginTransaction().replace(id, tabs[index].fragment).commitNow()
    }

    override fun update(viewModel: FriendsViewModel) {
        tabs.forEachIndexed { i, tab ->
            tab.updateCount(viewModel)
            titles.getOrNull(i)?.text = tab.getTitle(context ?: return)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    class Builder : Navigator(FriendsFragment::class.java)

    companion object {
        @JvmStatic
        fun recommendSource(): FriendsGetRequests.RecommendationsProvider = RecommendSource()
    }
}
