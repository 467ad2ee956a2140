/*
 * Drives a header view over the media viewer. It shows an owner's title and a date, wires the
 * share button to the callback, and asks the callback for fuller owner details whenever bind runs.
 * Only one load is kept pending: bind and hide dispose the previous one, and results for an owner
 * no longer shown are dropped.
 */
package com.dalsaza.lite.media.vc

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsaza.lite.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** The owner header over the media viewer. */
class MediaViewerControlsVc(root: ViewGroup, private val callback: Callback) {
    /** The owner shown in the header. */
    data class OwnerInfo(val id: Int, val title: String? = null, val avatar: String? = null)

    interface Callback {
        fun shareCurrentAttach()
        fun loadOwnerInfo(displayOwnerId: Int): io.reactivex.Single<OwnerInfo>
    }

    private val view = LayoutInflater.from(root.context).inflate(R.layout.vk_media_viewer_controls, root, false)
    private val title = view.findViewById<TextView>(R.id.title)
    private val date = view.findViewById<TextView>(R.id.date)
    private val share = view.findViewById<View>(R.id.share)
    private var owner: OwnerInfo? = null
    private var loading: Disposable? = null
    private var mode: Int = 0

    init {
        share.setOnClickListener { callback.shareCurrentAttach() }
    }

    fun view(): View = view

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun hideActions() {
        share.visibility = View.GONE
    }

    fun currentOwner(): OwnerInfo? = owner

    fun hide() {
        loading?.dispose()
        owner = null
        // INVISIBLE keeps the header's space in the layout, unlike GONE.
        view.visibility = View.INVISIBLE
    }

    /** Shows the owner with the date, then the owner's name once loaded. */
    fun bind(info: OwnerInfo, dateText: String) {
        // When the same owner is bound again, the current title is kept, so a title loaded earlier
        // is not replaced by info.title, which may be null.
        if (owner?.id != info.id) title.text = info.title
        owner = info
        date.text = dateText
        view.visibility = View.VISIBLE
        loading?.dispose()
        // Results arrive on the main thread and apply only if the owner id still matches; load
        // errors are ignored.
        loading = callback.loadOwnerInfo(info.id).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loaded -> if (owner?.id == info.id) { owner = loaded; title.text = loaded.title } }, { })
    }

    /** Seconds since the epoch as a date line; empty when there is none. */
    fun formatDate(seconds: Long?): String =
        if (seconds == null) "" else DateUtils.formatDateTime(view.context, seconds * 1000, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
}
