/*
 * Hosts the story geo picker by inflating a layout with a paginated list and a header shadow and
 * wiring the list to a StoryGeoPickPresenter. Constructing the presenter inside init makes it call
 * back into createPaginationHelper, which creates the adapter over the presenter's data set.
 * Adapter events come back as query changes, place picks and dismiss requests, and picks and
 * dismissals are forwarded to callback. release passes onDestroy to the presenter, which disposes
 * its pending load.
 */
package com.vk.stories.clickable.l.a.e

import android.content.Context
import android.content.Intent
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.vk.common.items.RecyclerItem
import com.vk.core.ui.ViewFadeController
import com.vk.core.util.KeyboardUtils
import com.vk.core.util.Screen
import com.vk.core.util.ToastUtils
import com.vk.core.util.findActivity
import com.vk.core.utils.VoiceUtils
import com.vk.dto.geo.GeoLocation
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.ListDataSet
import com.vk.lists.PaginationHelper
import com.vk.lists.PaginationHelperExt
import com.vk.lists.PagingOnScrollListener
import com.vk.lists.RecyclerPaginatedView
import com.vk.navigation.ActivityResulter
import com.vk.stories.clickable.l.a.StoryGeoPickAdapter
import com.vk.stories.clickable.l.a.StoryGeoPickContract
import com.vk.stories.clickable.l.a.StoryGeoPickPresenterContract
import com.vk.stories.clickable.l.a.StoryGeoPickPresenter
import com.dalsaza.lite.R
import com.dalsaza.lite.VKActivity

class StoryGeoPickView(context: Context, location: Location?) : FrameLayout(context), StoryGeoPickContract, StoryGeoPickAdapter.Callbacks {

    /**
     * Receives the picked place or a dismiss request. When callback is null, both are dropped.
     */
    interface PickCallback {
        fun onLocationPicked(geo: GeoLocation)

        fun onDismiss()
    }

    /**
     * Set only from createPaginationHelper, which the presenter triggers from its constructor, so
     * it is assigned once init finishes.
     */
    private lateinit var adapter: StoryGeoPickAdapter
    private val list: RecyclerPaginatedView
    private val headerShadow: View
    private var presenter: StoryGeoPickPresenterContract? = null
    var callback: PickCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.story_pick_geo_view, this)

        headerShadow = findViewById(R.id.header_shadow)
        list = findViewById(R.id.list)

        with(list) {
            createLayoutBuilder(AbstractPaginatedView.LayoutType.LINEAR).build()
            setSwipeRefreshEnabled(false)
            setOnScrollListener(object : PagingOnScrollListener {
                val fadeController = ViewFadeController(headerShadow, 100L)

                override fun onScrolled(first: Int, visible: Int, total: Int, dx: Int, dy: Int) {
                    // Any vertical movement hides the keyboard, not just scrolling past the
                    // threshold.
                    if (dy != 0) {
                        KeyboardUtils.hideKeyboard(this@StoryGeoPickView)
                    }

                    // Show the header shadow once the list is scrolled past the threshold
                    val scrolled = list.recyclerView.computeVerticalScrollOffset()
                    if (scrolled >= SCROLL_THRESHOLD) {
                        fadeController.show()
                    } else if (scrolled < SCROLL_THRESHOLD) {
                        fadeController.hide()
                    }
                }
            })
        }

        // Must come after list is assigned, because the presenter's constructor calls
        // createPaginationHelper, which uses list.
        presenter = StoryGeoPickPresenter(this, location)
    }

    override fun createPaginationHelper(ds: ListDataSet<RecyclerItem>, builder: PaginationHelper.Builder): PaginationHelper {
        adapter = StoryGeoPickAdapter(ds, this)
        list.setAdapter(adapter)
        return PaginationHelperExt.buildAndAttach(builder, list)
    }

    override fun getPresenter() = presenter

    override fun setPresenter(presenter: StoryGeoPickPresenterContract?) {
        this.presenter = presenter
    }

    fun release() {
        presenter?.onDestroy()
    }

    override fun onPlaceSelected(geo: GeoLocation) {
        callback?.onLocationPicked(geo)
    }

    override fun onQueryChanged(query: String) {
        val curQuery = presenter?.getQuery()
        // Skips a reload when the query is unchanged. Otherwise it scrolls to the top first so the
        // fresh results start in view.
        if (curQuery != query) {
            list.recyclerView.scrollToPosition(0)
            presenter?.setQuery(query)
        }
    }

    override fun onSearchClick() {
        callback?.onDismiss()
    }

    override fun onSearchCancel() {
        // Voice search needs a VKActivity to receive the result. Without one, or without voice
        // support, only a toast is shown.
        val activity = context.findActivity() as? VKActivity
        if (activity != null && VoiceUtils.isAvailable()) {
            VoiceUtils.startVoiceSearch(activity)
            activity.addActivityResulter(activityResulter)
        } else {
            ToastUtils.showToast(R.string.voice_search_not_supported)
        }
    }

    private val activityResulter = object : ActivityResulter {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // A recognised non-empty phrase is pushed into the adapter's search field. The
            // resulter then unregisters itself whatever the outcome, so each voice search
            // registers it anew.
            VoiceUtils.parseActivityResult(requestCode, resultCode, data)?.let { asString ->
                if (asString.isNotEmpty()) {
                    adapter.setSearchQuery(asString)
                }
            }

            val activity = context.findActivity() as? VKActivity
            activity?.removeActivityResulter(this)
        }
    }

    private companion object {
        /**
         * Compared against the RecyclerView's vertical scroll offset. The value is 56 passed
         * through Screen.dp.
         */
        val SCROLL_THRESHOLD = Screen.dp(56)
    }
}
