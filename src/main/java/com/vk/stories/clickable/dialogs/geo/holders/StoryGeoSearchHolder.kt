/*
 * Search row for the geo list that sends queries to a SearchListener in two ways: the search
 * action sends the query at once, and typing arrives as debounced text changes while the row is
 * attached to a window. The subscription is made on attach and disposed on detach, so a row that
 * has left the screen stops emitting. A voice callback is passed to edit mode only when VoiceUtils
 * reports voice as available.
 */
package com.vk.stories.clickable.dialogs.geo.holders

import android.view.View
import com.dalsaza.lite.R
import com.vk.common.adapter.BaseItemHolder
import com.vk.core.utils.VoiceUtils
import com.vk.core.view.search.RoundedSearchView
import com.vk.log.L
import com.vk.stories.clickable.models.geo.StoryGeoSearchItem
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class StoryGeoSearchHolder(
        itemView: View,
        private val listener: SearchListener
) : BaseItemHolder<StoryGeoSearchItem>(itemView) {

    private val searchView = itemView.findViewById<RoundedSearchView>(R.id.search_view)
    /**
     * Holds the text-change subscription, which is replaced on every attach and disposed on
     * detach.
     */
    private var disposable: Disposable? = null

    init {
        searchView.setVoiceIsAvailable(true)
        searchView.setEditMode(
                if (VoiceUtils.isAvailable())
                    ::startVoiceRecognition
                else
                    null
        )
        searchView.applyEditMode()

        searchView.setOnActionSearchListener {
            listener.onQueryChanged(it)
        }
        searchView.setOnActionSearchQueryClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onSearchClick()
            }
        })

        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                // With debounce(200 ms), a quick burst of four keystrokes gives one onQueryChanged
                // carrying the full text after the last key. An error is passed to ErrorLogger and
                // ends the stream until the next attach.
                disposable = searchView.textChangeEvents()
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .map(QueryTextMapper)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { query -> listener.onQueryChanged(query) }, ErrorLogger)
            }

            override fun onViewDetachedFromWindow(v: View?) {
                disposable?.dispose()
            }
        })
    }

    private fun startVoiceRecognition() {
        listener.onSearchCancel()
    }

    fun setQuery(query: String) {
        searchView.setQuery(query)
    }

    override fun onBind(item: StoryGeoSearchItem) {}

    interface SearchListener {
        fun onQueryChanged(query: String)
        fun onSearchCancel()
        fun onSearchClick()
    }

    /**
     * Turns each change event into the current text of the field as a String.
     */
    private object QueryTextMapper : Function<TextViewTextChangeEvent, String> {
        override fun apply(t: TextViewTextChangeEvent) = t.text().toString()
    }

    /**
     * Logs any error from the text-change stream through L.error.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) = L.error(t)
    }
}
