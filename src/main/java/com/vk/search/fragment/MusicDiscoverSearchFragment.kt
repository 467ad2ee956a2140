/*
 * Runs the music search inside the discover search screen. The search model is tied to the shared
 * player, boom and stats components and tagged with the discover launch context. onCreateView
 * builds the states container and shows its initial state, and setQuery then switches it between
 * the initial state and results. The model listener is attached only between onStart and onStop,
 * and it forwards hint clicks and user interaction as RxBus events. clearSearch and setQuery
 * depend on onCreateView having run first.
 */
package com.vk.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.helpers.events.RxBus
import com.vk.bridges.AuthBridge
import com.vk.core.fragments.BaseFragment
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.vc.KeyboardController
import com.vk.music.common.BoomModel
import com.vk.music.common.Music
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.music.player.PlayerModel
import com.vk.music.search.MusicSearchModel
import com.vk.music.search.MusicSearchModelImpl
import com.vk.music.search.MusicSearchStatesContainer
import com.vk.music.stats.MusicStatsTracker
import com.vk.music.view.SmallPlayerHelper
import com.vk.search.SearchPage

class MusicDiscoverSearchFragment : BaseFragment(), SearchPage {
    private val playerModel: PlayerModel = Music.Dependencies.instance.playerComponent().playerModel()
    private val boomModel: BoomModel = Music.Dependencies.instance.boomModel()
    private val statsTracker: MusicStatsTracker = Music.Dependencies.instance.statsTracker()
    private val searchModel: MusicSearchModelImpl = MusicSearchModelImpl(playbackLaunchContext = MusicPlaybackLaunchContext.DISCOVER_SEARCH_MUSIC, playerModel = playerModel, boomModel = boomModel, authBridge = AuthBridge.get(), statsTracker = statsTracker)

    /**
     * lateinit and assigned only in onCreateView, so clearSearch or setQuery before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var musicSearchStatesContainer: MusicSearchStatesContainer

    private val smallPlayerHelper: SmallPlayerHelper = SmallPlayerHelper(false)

    /**
     * Shared by the container and the model listener, so a hint tap from either one posts the same
     * SearchQueryEvent carrying the suggestion text.
     */
    private val hintSuggestionClickHandler: (String) -> Unit = {
        RxBus.instance.post(DiscoverSearchFragment.SearchQueryEvent(it))
    }

    private val searchModelListener = object : MusicSearchModel.SearchModelListener {
        override fun onUserInteraction() {
            // A refresh event is posted only while the keyboard is visible; interaction with the
            // keyboard hidden posts nothing.
            if (KeyboardController.instance.isKeyboardVisible()) {
                RxBus.instance.post(DiscoverSearchFragment.SearchRefreshEvent())
            }
        }

        override fun onHintSuggestionClicked(suggestion: String) = hintSuggestionClickHandler(suggestion)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        musicSearchStatesContainer = MusicSearchStatesContainer(activity
                ?: throw NullPointerException(), searchModel.resultsModel(), searchModel.hintsModel(), hintSuggestionClickHandler)
        musicSearchStatesContainer.showInitialState()
        // With Milkshake enabled the container is the root view; otherwise the small player helper
        // wraps it.
        return if (MilkshakeHelper.isEnabled()) {
            musicSearchStatesContainer
        } else {
            smallPlayerHelper.wrap(musicSearchStatesContainer, true)
        }
    }

    /**
     * Releases the helper in every case, including after onDestroyView has already released it
     * when Milkshake is off.
     */
    override fun onDestroy() {
        smallPlayerHelper.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        if (!MilkshakeHelper.isEnabled()) {
            smallPlayerHelper.release()
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Pairs with removeListener in onStop, so hint and interaction callbacks arrive only while
        // the fragment is started.
        searchModel.addListener(searchModelListener)
    }

    override fun onStop() {
        super.onStop()
        searchModel.removeListener(searchModelListener)
    }

    override fun clearSearch() {
        musicSearchStatesContainer.clear()
    }

    override fun setQuery(query: String?) {
        // A repeated query starts no new search. Example: current "" and query "" re-shows the
        // initial state, while "abc" twice does nothing.
        if (searchModel.currentQuery() == query) {
            if (query.isNullOrEmpty()) musicSearchStatesContainer.showInitialState()
            return
        }

        // A null query that differs from the current one is ignored. An empty one still calls
        // search("") and then shows the initial state.
        query?.let {
            searchModel.search(it)
            if (it.isEmpty()) {
                musicSearchStatesContainer.showInitialState()
            } else {
                musicSearchStatesContainer.showResults()
            }
        }
    }
}
