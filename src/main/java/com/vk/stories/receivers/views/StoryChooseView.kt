/*
 * Hosts the story receiver picker. It inflates the main screen layout and a separate header block,
 * `myBlockView`, then forwards clicks to an `IStoryChoosePresenter` and shows receivers through a
 * `StoryChooserAdapter` in a linear paginated list. Every listener calls the presenter with `?.`,
 * so clicks made before `attachPresenter` do nothing. The search button's own click listener is
 * set only in `initToolbar`, so `attachPresenter` must run before search can be opened. Search
 * opens and closes with a circular reveal, and most other members are setters the presenter calls
 * to update the header, counter and list.
 */
package com.vk.stories.receivers.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.dalsaza.lite.R
import com.vk.core.extensions.animateHide
import com.vk.core.extensions.animateShow
import com.vk.core.extensions.onClick
import com.vk.core.extensions.resetAnimation
import com.vk.core.ui.themes.VKThemeHelper
import com.vk.core.util.KeyboardUtils
import com.vk.core.util.ResUtils
import com.vk.core.view.search.RoundedSearchView
import com.vk.dto.group.Group
import com.vk.dto.stories.model.StoryOwner
import com.vk.extensions.doOnScroll
import com.vk.extensions.getScreenRect
import com.vk.extensions.setTextColorAttr
import com.vk.extensions.setVisible
import com.vk.imageloader.view.VKImageView
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.RecyclerPaginatedView
import com.vk.stories.StoryViewHelper
import com.vk.stories.a1.AuthorItem
import com.vk.stories.d1.StoryMyItem
import com.vk.stories.targets.StoryReceiverTarget
import com.vk.stories.receivers.adapters.StoryChooserAdapter
import com.vk.stories.receivers.presenters.IStoryChoosePresenter

import io.reactivex.Observable

import java.util.ArrayList

class StoryChooseView : CoordinatorLayout, IStoryChooseView {
    private lateinit var myBlockView: ViewGroup
    private var presenter: IStoryChoosePresenter? = null
    private lateinit var recycler: RecyclerPaginatedView
    private lateinit var toolbar: Toolbar
    private lateinit var emptyText: TextView
    private lateinit var topSeparator: View
    private lateinit var bottomSeparator: View
    private lateinit var checkContainer: FrameLayout
    private lateinit var authorPhoto: VKImageView
    private lateinit var authorTitle: TextView
    private lateinit var authorSubtitle: TextView
    private lateinit var shareCheckbox: CheckBox
    private lateinit var uploadAuthorLayout: View
    private lateinit var sendContainer: FrameLayout
    private lateinit var counterText: TextView
    private lateinit var sendWithMessageText: TextView
    private lateinit var searchButton: ImageView
    private lateinit var searchView: RoundedSearchView
    private lateinit var sendButton: TextView
    private var adapter: StoryChooserAdapter? = null
    /**
     * Shared 100 ms transition used by `setShareEnabled` to animate the check container showing or
     * hiding.
     */
    private val transition = AutoTransition().setDuration(100L)

    constructor(context: Context) : super(context) {

        LayoutInflater.from(context).inflate(R.layout.story_choose_screen_layout, this)
        recycler = findViewById(R.id.list)
        toolbar = findViewById(R.id.toolbar)
        sendButton = findViewById(R.id.btn_send)
        counterText = findViewById(R.id.tv_counter)
        sendContainer = findViewById(R.id.fl_send)
        searchButton = findViewById(R.id.fl_search_btn)
        searchView = findViewById(R.id.rsv_search_view)


        // Inflated with no parent, so it is not a child of this view here; it is handed out
        // through `getMyBlockView`, and all header widgets below are looked up inside it rather
        // than in the screen layout.
        myBlockView = LayoutInflater.from(context).inflate(R.layout.story_choose_my_layout, null) as ViewGroup
        emptyText = myBlockView.findViewById(R.id.tv_empty)
        sendWithMessageText = myBlockView.findViewById(R.id.tv_send_with_message)
        topSeparator = myBlockView.findViewById(R.id.v_top_separator)
        bottomSeparator = myBlockView.findViewById(R.id.v_bottom_separator)
        authorPhoto = myBlockView.findViewById(R.id.author_photo)
        authorTitle = myBlockView.findViewById(R.id.author_title)
        authorSubtitle = myBlockView.findViewById(R.id.author_subtitle)
        shareCheckbox = myBlockView.findViewById(R.id.check)
        checkContainer = myBlockView.findViewById(R.id.fl_check_container)
        uploadAuthorLayout = myBlockView.findViewById(R.id.story_upload_author_layout)

        initViews()
    }

    private fun initViews() {
        // The whole author row and the checkbox itself both report the same presenter event, so
        // the presenter decides the new checked state.
        uploadAuthorLayout.setOnClickListener {
            presenter?.onShareCheckboxClick()
        }

        shareCheckbox.setOnClickListener {
            presenter?.onShareCheckboxClick()
        }

        sendContainer.onClick {
            presenter?.onSendClick()
        }

        adapter = StoryChooserAdapter(this)

        // The linear layout is built before the adapter is attached, so the list has a layout
        // manager when items arrive.
        recycler.createLayoutBuilder(AbstractPaginatedView.LayoutType.LINEAR)
            .build()

        recycler.setAdapter(adapter)


        recycler.getRecyclerView().apply {
            // Turning off clipping lets list items draw into the recycler's padding while
            // scrolling.
            clipToPadding = false
            // Any scroll of the list hides the soft keyboard, for example one left open by the
            // search field.
            doOnScroll {
                KeyboardUtils.hideKeyboard(this@StoryChooseView)
            }
        }
    }

    override fun hideUploadViews() {
        uploadAuthorLayout.setVisibility(View.GONE)
        // Safe-call lookups: if the header layout lacks these ids, `findViewById` returns null and
        // the step is skipped.
        myBlockView.findViewById<View>(R.id.choose_receiver_note_head)?.setVisibility(View.GONE)
        myBlockView.findViewById<View>(R.id.choose_receiver_check_container)?.setVisibility(View.GONE)
    }

    override fun toggleSearch() {
        // Visibility is read before anything changes, so `isVisible` is the state at the start of
        // the toggle. On opening, the view is made visible first so the reveal has something to
        // expand. On closing, it stays visible until the collapse animation ends.
        val isVisible = searchView.visibility == View.VISIBLE
        if (!isVisible) {
            searchButton.setVisible(true)
            searchView.setVisible(true)
            searchView.showKeyboard()
            presenter?.onSearchOpened()
        } else {
            searchView.hideKeyboard()
            presenter?.onSearchClosed()
        }
        // Example of opening: `isVisible` is false, so the radius grows from 0 to the view width.
        // At the end, the search button is hidden and the view stays VISIBLE. Closing runs in
        // reverse and shows the button again.
        animateSearchReveal(isVisible)
    }

    // Circular reveal around the search button; collapses the search view when it is currently shown
    private fun animateSearchReveal(isVisible: Boolean) {
        // The reveal is centered on the search button's screen rectangle. The full radius is the
        // search view's measured width, so the view must already have been measured.
        val rect = searchButton.getScreenRect()
        val width = searchView.measuredWidth.toFloat()
        val animator = ViewAnimationUtils.createCircularReveal(
            searchView,
            rect.centerX(),
            rect.centerY(),
            if (isVisible) width else 0f,
            if (isVisible) 0f else width
        )
        animator.setInterpolator(FastOutSlowInInterpolator())
        animator.setDuration(200).addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                searchButton.setVisible(isVisible)
                searchView.setVisibility(if (isVisible) View.INVISIBLE else View.VISIBLE)
                // Clears leftover animation state on the search view once its final visibility is
                // set.
                searchView.resetAnimation()
            }
        })
        animator.start()
    }

    override fun isSearchVisible(): Boolean {
        return searchView.visibility == View.VISIBLE
    }

    override fun animateSearchButton(isVisible: Boolean) {
        if (isVisible) {
            searchButton.animateShow(duration = 150L)
        } else {
            searchButton.animateHide(duration = 150L)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setSendCount(count: Int) {
        if (count > 0) {
            sendButton.setTextColorAttr(R.attr.accent)
            counterText.setText(count.toString())
            counterText.setVisibility(View.VISIBLE)
            sendContainer.setAlpha(1.0f)
        } else {
            sendContainer.setAlpha(0.4f)
            counterText.setVisibility(View.GONE)
        }
    }

    override fun setOwnerInfo(cross: Boolean, owner: StoryOwner?) {
        // `cross` shows the owner note header and hides the bottom separator, or the reverse. The
        // note text is only rewritten when `cross` is set and an owner is given.
        val headView = myBlockView.findViewById<View>(R.id.choose_receiver_check_container)
        headView.setVisible(cross)
        bottomSeparator.setVisible(!cross)
        if (cross && owner != null) {
            // The text depends on the owner type. A user gets "share to" wording if they are the
            // current user and "reply for author" otherwise, each with their short name. Community
            // and promo owners get fixed strings, and any other type clears the note.
            val content = if (owner.ownerType() == StoryOwner.OwnerType.User) {
                if (owner.isCurrentUser) {
                    ResUtils.format(
                        R.string.story_share_to,
                        StoryViewHelper.getOwnerShortName(owner)
                    )
                } else {
                    ResUtils.format(
                        R.string.story_reply_for_author,
                        StoryViewHelper.getOwnerShortName(owner)
                    )
                }
            } else if (owner.ownerType() == StoryOwner.OwnerType.Community) {
                ResUtils.getString(R.string.story_reply_author)
            } else if (owner.ownerType() == StoryOwner.OwnerType.Promo) {
                ResUtils.getString(R.string.story_add_to_app)
            } else ""
            val noteText = myBlockView.findViewById<TextView>(R.id.choose_receiver_note_subtitle)
            noteText.text = content
        }
    }

    override fun setAuthorAvatar(authorItem: AuthorItem) {
        authorPhoto.load(authorItem.imageUrl)
    }

    override fun setReceiverItems(targetItem: StoryReceiverTarget, owner: AuthorItem, withUpload: Boolean, cross: Boolean) {
        // A profile author, one with no group id, gets no receiver rows from the target, only the
        // optional leading items.
        val isProfile = owner.hasNoGroupId()
        val ownersItems = buildAuthorItems(targetItem.groups.toList(), owner)

        val allUserItems = if (isProfile) emptyList() else targetItem.receivers
        val targetItems = ArrayList<Any>(allUserItems)
        if (!withUpload) {
            // Both insertions go to index 0, so the author list ends up ahead of the "my story"
            // item. For example, with no upload, `cross` set and receivers [A, B], the list
            // becomes [authorList, StoryMyItem, A, B]. The whole author list is a single element.
            targetItems.add(0, StoryMyItem.INSTANCE)
        }
        if (withUpload || !cross) {
            topSeparator.setVisibility(View.GONE)
        } else {
            topSeparator.setVisibility(View.VISIBLE)
            targetItems.add(0, ownersItems)
        }


        adapter?.setItems(targetItems)
    }

    override fun setClickableAuthorLayout(clickable: Boolean) {
        // Always re-checks the share checkbox. Pull-to-refresh is enabled only when the
        // presenter's selected author has no group id, and is disabled when no presenter is
        // attached.
        shareCheckbox.isChecked = true
        uploadAuthorLayout.isClickable = clickable
        uploadAuthorLayout.isFocusable = clickable
        recycler.setSwipeRefreshEnabled(presenter?.selectedAuthor?.hasNoGroupId() ?: false)
    }

    override fun setTitles(@StringRes titleResId: Int, @StringRes subtitleResId: Int) {
        authorTitle.setText(titleResId)
        authorSubtitle.setText(subtitleResId)
    }

    override fun setIsEmpty(isEmpty: Boolean) {
        // For an author with no group id, both the empty text and the "send with message" text are
        // hidden, whatever `isEmpty` is. Otherwise exactly one of the two is shown.
        val owner = getPresenter()?.selectedAuthor
        if (owner != null && owner.hasNoGroupId()) {
            sendWithMessageText.setVisible(false)
            emptyText.setVisible(false)
        } else {
            sendWithMessageText.setVisible(!isEmpty)
            emptyText.setVisible(isEmpty)
        }
    }


    fun attachPresenter(presenter: IStoryChoosePresenter) {
        // Stores the presenter, then builds the toolbar with its title, which also installs the
        // search and back click handlers.
        setPresenter(presenter)
        initToolbar(presenter.titleRes)
    }

    /**
     * The current user comes first and is marked selected when the author's `groupId` is 0. Each
     * group follows, selected when its id matches. Example: `groupId` 5 with groups 3 and 5 gives
     * [user not selected, 3 not selected, 5 selected].
     */
    private fun buildAuthorItems(targetItem: List<Group>, owner: AuthorItem): ArrayList<AuthorItem> {
        val items = ArrayList<AuthorItem>()
        val selectedProfile = owner.groupId == 0
        items.add(AuthorItem.fromCurrentUser(selectedProfile))
        targetItem.forEach {
            val selected = owner.groupId == it.id
            items.add(AuthorItem.fromGroup(it, selected))
        }
        return items
    }

    override fun setTextEmptyView(@StringRes textResId: Int) {
        emptyText.setText(textResId)
    }

    override fun setBottomSeparatorVisible(isVisible: Boolean) {
        bottomSeparator.setVisible(isVisible)
    }

    override fun setShareEnabled(enabled: Boolean) {
        shareCheckbox.isEnabled = enabled
        // The delayed transition must start before the visibility change so that this change is
        // what gets animated.
        TransitionManager.beginDelayedTransition(myBlockView, transition)
        checkContainer.setVisible(enabled)
    }

    override fun updateItem(position: Int) {
        // Redraws a single row, for example after its selection changed, without resetting the
        // rest of the list.
        adapter?.notifyItemChanged(position)
    }

    override fun getPresenter(): IStoryChoosePresenter? {
        return presenter
    }

    override fun getRecycler(): RecyclerPaginatedView {
        return recycler
    }

    override fun getMyBlockView(): ViewGroup {
        return myBlockView
    }

    override fun clearItems() {
        adapter?.clear()
    }

    override fun setPresenter(presenter: IStoryChoosePresenter) {
        this.presenter = presenter
    }

    fun setRecycler(recycler: RecyclerPaginatedView) {
        // Replacing the recycler does not move the adapter, layout or scroll listener set up in
        // `initViews`; those stay on the recycler found at construction.
        this.recycler = recycler
    }

    fun setMyBlockView(myBlockView: ViewGroup) {
        this.myBlockView = myBlockView
    }

    override fun getQuery(): String {
        // A null query from the search view is reported as an empty string, so callers never
        // receive null.
        return searchView.query ?: ""
    }

    override fun setQuery(query: String?) {
        // A null query clears the field by setting it to an empty string.
        searchView.setQuery(query ?: "")
    }

    override fun getQueryChanges(): Observable<CharSequence> {
        // Emits the current text on each change event of the search field, so the presenter can
        // filter as the user types.
        return searchView.textChangeEvents()
            .map { it.text() }
    }

    override fun setShareCheckbox(isChecked: Boolean) {
        shareCheckbox.isChecked = isChecked
    }

    private fun initToolbar(@StringRes titleEditor: Int) {
        // Icons and colors are resolved from theme attributes each time this runs, so they follow
        // the active theme at attach time.
        toolbar.setNavigationIcon(VKThemeHelper.recoloredDrawable(R.drawable.ic_back_24, R.attr.header_tint))
        toolbar.setBackgroundColor(VKThemeHelper.resolveColor(R.attr.header_background))
        toolbar.setTitleTextColor(VKThemeHelper.resolveColor(R.attr.header_text))
        searchButton.setImageDrawable(VKThemeHelper.recoloredDrawable(R.drawable.ic_filter_24, R.attr.header_tint))
        searchButton.onClick {
            presenter?.onSearchClick()
        }
        toolbar.setNavigationOnClickListener { presenter?.onBackClick() }

        // Zero elevation removes the toolbar shadow above the list.
        toolbar.setElevation(0f)
        toolbar.setTitle(titleEditor)
    }

    companion object

}
