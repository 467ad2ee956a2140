/*
 * Builds a community's page in code and loads its data. onCreateView lays out the cover pager
 * (hidden until a cover arrives), header, name, status, catch-up view and info list. onViewCreated
 * creates the presenter from the uid argument, wires up stories, info items, section buttons and
 * the cover tap, then requests the profile. The response is stored on the presenter and bound to
 * the views on the main thread. onDestroyView releases the request, listeners and items before the
 * presenter's own teardown.
 */
package com.vk.profile.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.dalsaza.lite.api.ExtendedCommunityProfile
import com.dalsaza.lite.fragments.market.MarketFragment
import com.dalsaza.lite.fragments.o2.BoardTopicsFragment
import com.vk.api.groups.GroupsGetCommunityProfile
import com.vk.bridges.ImageViewer
import com.vk.core.util.Screen
import com.vk.core.util.ToastUtils
import com.vk.dto.common.data.VKList
import com.vk.dto.music.MusicTrack
import com.vk.dto.photo.Photo
import com.vk.music.player.PlayerModelImpl
import com.vk.navigation.Navigator
import com.vk.newsfeed.contracts.ProfileContract
import com.vk.profile.adapter.items.ProfileItemsFactory
import com.vk.profile.data.ProfileStoriesController
import com.vk.profile.presenter.f.CommunityLocationController
import com.vk.profile.presenter.CommunityPresenter
import com.vk.profile.ui.BaseProfileFragment
import com.vk.profile.ui.cover.CoverDialog
import com.vk.profile.ui.cover.CoverViewPager
import com.vk.profile.ui.cover.LiveCoverRatioLayout
import com.vk.profile.ui.g.CommunityVideoCatalogFragment
import com.vk.profile.ui.header.CommunityHeaderView
import com.vk.stories.view.StoryViewFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** A community's page: its cover (a tap opens it full screen), name, status, catch-up link and info list. */
class CommunityFragment : BaseProfileFragment<CommunityPresenter, ExtendedCommunityProfile>(), ProfileContract<ExtendedCommunityProfile> {
    /** The actions of the community's menu. */
    enum class CommunityAction {
        DELETE, EDIT_GROUP, INVITE, SUBSCRIBE, SUBSCRIBE_LIVE, SUBSCRIBE_PODCASTS, FAVORITES_ADD, FAVORITES_REMOVE,
        COPY_LINK, OPEN_IN_BROWSER, STATS, EDIT_COMMUNITY_AVATAR, MESSAGES
    }

    lateinit var presenter: CommunityPresenter
    lateinit var coverPager: CoverViewPager
    lateinit var nameView: TextView
    lateinit var statusView: TextView
    var coverDialog: CoverDialog? = null
        private set
    private var request: Disposable? = null
    var headerView: CommunityHeaderView? = null
        private set
    private var stories: ProfileStoriesController? = null
    lateinit var catchUpView: CatchUpContentView
    lateinit var infoList: RecyclerView
    private lateinit var infoItems: ProfileItemsFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        coverPager = CoverViewPager(context)
        nameView = TextView(context).apply { textSize = 20f }
        statusView = TextView(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The ratio layout wraps the pager; bindProfile finds it as the pager's parent and
            // shows it only when the profile has a cover.
            addView(LiveCoverRatioLayout(context).apply { addView(coverPager); visibility = View.GONE })
            headerView = CommunityHeaderView(context).also { addView(it) }
            addView(nameView)
            addView(statusView)
            // Stays hidden unless a bound profile has a catch-up link.
            catchUpView = CatchUpContentView(context).apply { visibility = View.GONE }.also { addView(it) }
            infoList = RecyclerView(context).also { addView(it) }
            setPadding(0, 0, 0, Screen.dp(16))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = CommunityPresenter(this, PlayerModelImpl(requireContext()))
        // The uid must be set before anything reads it: the section buttons and the profile
        // request below both negate it into the group id.
        presenter.uid = requireArguments().getInt(UID)
        // The parallax moves the cover pager against the name view's position.
        presenter.parallax = CommunityParallax(coverPager, nameView)
        // The stories controller's listeners are registered here and unregistered in
        // onDestroyView.
        stories = ProfileStoriesController(presenter, CommunityStoriesView(this)).also { it.registerListeners() }
        // The activity is passed as a lambda, so the controller reads it when it needs it rather
        // than now.
        infoItems = ProfileItemsFactory(infoList, presenter, CommunityLocationController({ activity }, { 15 }))
        // The click casts the tapped view to CommunityPhotoView to reach its story container; with
        // no header view, no listener is set.
        headerView?.communityPhoto?.setOnClickListener { StoryViewFragment.open(requireContext(), (it as CommunityHeaderView.CommunityPhotoView).storyContainer) }
        addSectionButtons(view as LinearLayout)
        // Taps reach the listener below only while enabling is on.
        coverPager.setEnabling(true)
        coverPager.setTapListener {
            // Each tap builds a new full-screen dialog over the pager and hands it to the
            // presenter.
            presenter.showCoverDialog(CoverDialog(coverPager, requireActivity(), null, presenter, null))
        }
        // The request negates the uid, so a community with uid -5 asks for group 5, and bind moves
        // the result onto the main thread. On success the profile is stored on the presenter
        // before binding, so section buttons and story refreshes can read it. On failure only a
        // toast is shown.
        request = bind(GroupsGetCommunityProfile(-presenter.uid).toObservable()).subscribe({
            presenter.profile = it
            bindProfile(it)
            presenter.onScreenOpened()
        }, { ToastUtils.showToast(R.string.error) })
    }

    /** The community's sections: chats, events, discussions, market and videos, each a button that opens its screen. */
    private fun addSectionButtons(page: LinearLayout) {
        // uid is negative for a community, so groupId is positive; several navigators below negate
        // it back.
        val groupId = -presenter.uid
        // Adds one button with the given id and title; the navigator is built only when the button
        // is tapped, so it reads the profile as loaded at that time.
        fun section(viewId: Int, text: Int, navigator: () -> Navigator) = page.addView(Button(page.context).apply {
            id = viewId
            setText(text)
            setOnClickListener { navigator().open(context) }
        })
        // The admin level passed is 0 while the profile has not loaded yet.
        section(R.id.community_chats, R.string.vk_apps_conversations) { CommunityChatsFragment.CommunityChatsNavigator(groupId, presenter.profile?.adminLevel ?: 0) }
        section(R.id.community_events, R.string.events) { CommunityEventsFragment.EventsNavigator(groupId) }
        section(R.id.community_topics, R.string.topics) { BoardTopicsFragment.BoardTopicsNavigator(-groupId) }
        section(R.id.community_market, R.string.market) { MarketFragment.MarketNavigator(-groupId) }
        section(R.id.community_videos, R.string.video) { CommunityVideoCatalogFragment.Args(-groupId, "group", null) }
    }

    override fun onDestroyView() {
        // Disposing the request keeps a late response from binding views that are being destroyed.
        request?.dispose()
        stories?.unregisterListeners()
        infoItems.clear()
        // Once headerView is null, later uses skip it through their null checks.
        headerView = null
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    /** Shows the profile's stories once the header exists. */
    fun requestHeaderUpdate() {
        // Posting defers the work to the view's message queue; a destroyed view (null view) or a
        // profile without stories skips it, and each call builds a fresh CommunityStoriesView.
        view?.post { presenter.profile?.storiesContainers?.let { CommunityStoriesView(this).showStories(it) } }
    }

    override fun bindProfile(profile: ExtendedCommunityProfile) {
        nameView.text = profile.name
        statusView.text = profile.status
        presenter.coverModel = profile.cover
        // With no cover, the pager gets a null model, and the next line hides its parent.
        coverPager.setOrUpdateModel(profile.cover)
        (coverPager.parent as View).visibility = if (profile.cover != null) View.VISIBLE else View.GONE
        profile.catchUpLink?.let { catchUpView.setCatchUpLink(it); catchUpView.visibility = View.VISIBLE }
        infoItems.bind(profile)
    }

    override fun onBackPressed() = presenter.onBackPressed()

    override fun handleClick(view: View) {}

    override fun refreshStories() = requestHeaderUpdate()

    override fun showNewPost() {}

    override fun onScreenOpened() {}

    override fun showPhotos(photos: VKList<Photo>, provider: ImageViewer.Provider) = provider.onShow()

    override fun addCoverDialog(dialog: CoverDialog) {
        coverDialog = dialog
    }

    override fun removeCoverDialog(dialog: CoverDialog) {
        // Only the dialog currently registered is cleared, so removing an older dialog after a
        // newer one was added leaves the newer one in place.
        if (coverDialog == dialog) coverDialog = null
    }

    override fun setTitle(title: String) {
        requireActivity().title = title
    }

    override fun setPostingEnabled(enabled: Boolean) {}

    override fun openTrack(track: MusicTrack) = presenter.onTrackSelected(track.id)

    override fun setStatus(status: String) {
        statusView.text = status
    }

    override fun onStatusChanged() {}

    /**
     * This only moves delivery to the main thread; the subscription is disposed in onDestroyView
     * through request.
     */
    override fun <R> bind(observable: Observable<R>): Observable<R> = observable.observeOn(AndroidSchedulers.mainThread())
}
