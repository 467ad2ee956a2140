/*
 * Builds the profile info list for a RecyclerView from three sections: a community's address card,
 * one preview row per counter in PREVIEWS, and up to three tracks. Only the first call to bind
 * starts the loads. Each result is stored in previews or tracks and then calls show, which
 * rebuilds every item from the last bound profile, so rows appear as replies arrive. clear
 * disposes the pending loads and resets the counter cache and location state. TextInfoItem and its
 * Holder supply the plain text rows.
 */
package com.vk.profile.adapter.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.dalsaza.lite.api.ExtendedCommunityProfile
import com.dalsaza.lite.api.ExtendedUserProfile
import com.dalsaza.lite.ui.holder.RecyclerHolder
import com.vk.api.audio.AudioGet
import com.vk.core.util.Screen
import com.vk.dto.music.MusicTrack
import com.vk.profile.adapter.BaseInfoItem
import com.vk.profile.adapter.InfoItemsAdapter
import com.vk.profile.adapter.b.BaseItemsFactory
import com.vk.profile.adapter.counters.CountersCacheManager
import com.vk.profile.data.CountersWrapper
import com.vk.profile.presenter.BaseProfilePresenter
import com.vk.profile.presenter.f.CommunityLocationController
import io.reactivex.disposables.CompositeDisposable

/** A row of text; a tap runs onClick. */
open class TextInfoItem(private val title: CharSequence, val onClick: ((View) -> Unit)? = null) : BaseInfoItem() {
    /**
     * Plain rows use view type 0; the address card uses 1.
     */
    override val viewType = 0
    open val text: CharSequence
        get() = title

    override fun createViewHolder(parent: ViewGroup) = Holder(parent.context)

    /**
     * The holder's view is a bare TextView with 16 dp side and 8 dp top and bottom padding.
     */
    open class Holder(context: Context) : RecyclerHolder<TextInfoItem>(TextView(context).apply {
        setPadding(Screen.dp(16), Screen.dp(8), Screen.dp(16), Screen.dp(8))
    }) {
        init {
            // The listener is set once and reads item at tap time, so it runs the click of
            // whatever item is bound then.
            itemView.setOnClickListener { item.onClick?.invoke(it) }
        }

        override fun onBind(item: TextInfoItem) {
            (itemView as TextView).text = item.text
        }
    }
}

/**
 * The profile's info list: a community's address card, the counter block previews and the owner's first tracks
 * (a tap plays one through the presenter).
 */
class ProfileItemsFactory(list: RecyclerView, private val presenter: BaseProfilePresenter<*>, private val location: CommunityLocationController?) :
    BaseItemsFactory<ExtendedUserProfile>(list.context) {
    private val adapter = InfoItemsAdapter()
    private val counters = CountersCacheManager()
    /**
     * Preview text by counter key; an entry appears only after its load succeeds, and keys without
     * one get no row.
     */
    private val previews = HashMap<String, CharSequence>()
    private var tracks = emptyList<MusicTrack>()
    private val disposables = CompositeDisposable()
    /**
     * Null until the first bind, which is how bind knows the loads have not started yet.
     */
    private var profile: ExtendedUserProfile? = null

    init {
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        addDividers(list) { adapter.list }
    }

    /** Shows the profile's rows; the first call loads the previews, the tracks and the nearest address. */
    fun bind(profile: ExtendedUserProfile) {
        // Later binds only redraw; the loads keep the ids of the first profile.
        if (this.profile == null) {
            counters.preloadCounters(profile, PREVIEWS)
            for (c in PREVIEWS) {
                // A null from loadCounters skips that key's preview.
                counters.loadCounters<Any>(profile, c.key)?.let { o ->
                    disposables.add(presenter.view.bind(o).subscribe({ v -> previews[c.key] = previewText(v); show() }, {}))
                }
            }
            // The tracks are cut to three before show rebuilds the list.
            disposables.add(presenter.view.bind(AudioGet(profile.user.uid).toObservable()).subscribe({ tracks = it.take(3); show() }, {}))
            (profile as? ExtendedCommunityProfile)?.let { location?.onProfileUpdated(it) }
        }
        this.profile = profile
        show()
    }

    private fun show() = adapter.setItems(build(profile!!))

    /**
     * e.g. a CounterKey with key "Intro" and a null label gives "Intro"; listOfNotNull drops the
     * null so no trailing comma appears.
     */
    private fun previewText(v: Any?): CharSequence = when (v) {
        is CountersCacheManager.CounterKey -> listOfNotNull(v.key, v.label).joinToString(", ")
        is CountersCacheManager.CounterStyle -> v.subtitle ?: ""
        else -> ""
    }

    /**
     * Disposing the pending loads stops their callbacks from rebuilding the list.
     */
    fun clear() {
        disposables.clear()
        counters.clear()
        location?.clearState()
    }

    /**
     * The order of the sections sets the order on screen: address card, then previews, then
     * tracks.
     */
    override fun createSections(data: ExtendedUserProfile) = arrayOf(
        CompositeSection(SingleItemProducer { p ->
            (p as? ExtendedCommunityProfile)?.takeIf { it.address != null }?.let { AddressMapInfoItem(it, location) }
        }),
        CompositeSection(FunctionProducer {
            // Each preview row is the counter's fallback title, a line break, then the loaded
            // text; the order of PREVIEWS sets the row order.
            PREVIEWS.mapNotNull { c -> previews[c.key]?.let { TextInfoItem(context.getString(c.fallbackRes) + "\n" + it) } }
        }),
        CompositeSection(FunctionProducer { tracks.map { t -> TextInfoItem(t.title) { presenter.openTrack(t) } } }))

    companion object {
        /** The counter block's previews: the newest document, podcast episode and article. */
        val PREVIEWS = arrayListOf(CountersWrapper("docs", 0, R.string.profile_docs),
            CountersWrapper("podcasts", 0, R.string.profile_podcasts), CountersWrapper("articles", 0, R.string.profile_articles))
    }
}
