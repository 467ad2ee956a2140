/*
 * Shows the news feed for one place, while GeoNewsPresenter loads the data and the fragment draws
 * it. The fragment supplies the device location, joins the header, story and entry adapters into
 * one merge adapter, and sets the toolbar text. PlaceArgs writes the place id under "place_id",
 * which the presenter reads in onCreate from the fragment arguments.
 */
package com.vk.stories.geo

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.vk.lists.SimpleAdapter
import com.vk.location.LocationUtils
import com.vk.navigation.Navigator
import com.vk.newsfeed.EntriesListFragment
import com.vk.search.adapters.StoryElongatedBlockAdapter
import com.vk.stat.scheme.SchemeStat
import com.vk.stat.scheme.SchemeStatEx
import com.vk.stories.StoriesController
import com.vk.stories.geo.adapters.GeoNewsAdapter
import com.vk.stories.geo.adapters.GeoNewsMergeAdapter
import io.reactivex.Observable

class GeoNewsFragment : EntriesListFragment<GeoNewsContract>(), GeoNewsContract1 {

    /**
     * Both adapters are built over the presenter's own list objects, which the presenter fills as
     * pages arrive.
     */
    private val newsAdapter = GeoNewsAdapter(presenter.getHeaderItems())
    private val storiesAdapter = StoryElongatedBlockAdapter(
        presenter.getStoryItems(),
        false,
        StoriesController.SourceType.PLACE_STORY_LIST,
        SchemeStatEx.toRef(SchemeStat.EventScreen.FEED_PLACE),
        { null }
    )
    private var mergeAdapter: GeoNewsMergeAdapter? = null

    override fun getLocation(): Observable<Location> {
        // The !! throws if the fragment has no activity when the location is requested.
        return LocationUtils.getCurrentLocation(getActivity()!!)
    }

    override fun createAdapter(): SimpleAdapter<*, RecyclerView.ViewHolder> {
        // Repeated calls return the cached adapter, so the three child adapters are not added
        // again.
        mergeAdapter?.let { return it }
        val mergeAdapter = GeoNewsMergeAdapter()
        mergeAdapter.a(newsAdapter)
        mergeAdapter.a(storiesAdapter)
        mergeAdapter.a(getEntriesAdapter())
        this.mergeAdapter = mergeAdapter
        return mergeAdapter
    }

    override fun createPresenter(): GeoNewsPresenter {
        return GeoNewsPresenter(this)
    }

    override fun setTitleAndSubtitle(title: String?, subtitle: String?) {
        // A null title falls back to the empty string resource, while a null subtitle clears it.
        // Nothing happens when there is no toolbar.
        getToolbar()?.title = title ?: context?.getString(R.string.empty)
        getToolbar()?.subtitle = subtitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets the arguments, not the saved state, so it can read the place id set
        // by PlaceArgs.
        presenter.onCreate(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val res = super.onCreateView(inflater, container, savedInstanceState)
        // Styling runs after the base view is created, and it sets a placeholder title until the
        // first page brings the place name.
        getToolbar()?.setTitleTextAppearance(context, R.style.TextAppearance_MaterialComponents_Headline5)
        getToolbar()?.setSubtitleTextAppearance(context, R.style.TextAppearance_MaterialComponents_Caption)
        getToolbar()?.title = context?.getString(R.string.empty)
        return res
    }

    class PlaceArgs(placeId: Int) : Navigator(GeoNewsFragment::class.java) {
        init {
            args.putInt("place_id", placeId)
        }
    }
}
