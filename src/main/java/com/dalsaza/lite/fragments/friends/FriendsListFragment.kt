/*
 * Shows one tab of the friends screen as plain text rows in a RecyclerView, with a request badge
 * and an empty-list note above them. Data comes in through setFriends (requests, then suggestions,
 * then friends) or the public setList (friends only). Both end in the private setList, which
 * refreshes the adapter and calls bind. bind touches only views that exist, so the setters can run
 * before onCreateView or after onDestroyView, and onCreateView calls bind again to show that
 * earlier state. Only incoming requests keep their objects, in inRequests, which lines up with the
 * first rows by position.
 */
package com.dalsaza.lite.fragments.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.vk.core.fragments.FragmentImpl
import com.vk.dto.user.RequestUserProfile
import com.vk.dto.user.UserProfile

/** A tab of the friends screen: requests (a tap answers one) and suggestions first (if given), then the friends. */
class FriendsListFragment : FragmentImpl() {
    private val rows = ArrayList<String>()
    private val inRequests = ArrayList<RequestUserProfile>()
    private var requestsCount = 0
    private var loaded = false
    private var badge: TextView? = null
    private var empty: TextView? = null
    private var list: RecyclerView? = null
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = rows[position]
            // getOrNull gives a listener only to the first inRequests.size positions and sets null
            // on every other row, so a recycled holder never keeps an old request's listener. With
            // 2 requests, 1 suggestion and 3 friends, positions 0 and 1 answer a request and
            // positions 2 to 5 do nothing. If the parent is not a FriendsFragment, the safe cast
            // makes the tap do nothing.
            holder.itemView.setOnClickListener(inRequests.getOrNull(position)?.let { r ->
                View.OnClickListener { (parentFragment as? FriendsFragment)?.answerRequest(r) }
            })
        }

        override fun getItemCount() = rows.size
    }

    fun setFriends(friends: List<UserProfile>, inRequests: ArrayList<RequestUserProfile>?,
                   suggests: ArrayList<RequestUserProfile>?, loaded: Boolean) {
        rows.clear()
        this.inRequests.clear()
        // The argument list is copied, so later changes to the caller's list do not shift the
        // positions that get click listeners.
        inRequests?.let { this.inRequests += it }
        for (r in (inRequests ?: listOf<RequestUserProfile>()) + (suggests ?: listOf())) {
            // A row reads "name · info", or just the name when info is null or empty.
            rows += if (r.info.isNullOrEmpty()) r.fullName else "${r.fullName} · ${r.info}"
        }
        // clear is false here, so the friend names are appended after the request and suggestion
        // rows just built.
        setList(friends, loaded, false)
    }

    fun setList(friends: List<UserProfile>, loaded: Boolean) = setList(friends, loaded, true)

    private fun setList(friends: List<UserProfile>, loaded: Boolean, clear: Boolean) {
        // The public setList passes true, which drops earlier requests and suggestions so that
        // only friends remain.
        if (clear) {
            rows.clear()
            inRequests.clear()
        }
        friends.mapTo(rows) { it.fullName }
        this.loaded = loaded
        adapter.notifyDataSetChanged()
        bind()
    }

    /** The badge over the list: how many requests (or suggestions) wait. */
    fun setRequestsCount(count: Int) {
        requestsCount = count
        bind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        badge = TextView(context)
        empty = TextView(context).apply { setText(R.string.friends_empty) }
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        this.list = list
        layout.addView(badge)
        layout.addView(empty)
        layout.addView(list, LinearLayout.LayoutParams(-1, -1))
        bind()
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        badge = null
        empty = null
        // The adapter is a field that outlives the view, so detaching it here removes the
        // destroyed RecyclerView's hold on it.
        list?.adapter = null
        list = null
    }

    private fun bind() {
        badge?.let {
            it.visibility = if (requestsCount > 0) View.VISIBLE else View.GONE
            // getQuantityString picks the plural form for requestsCount and formats the same
            // number into it. With 0 the text is still set, but the badge is hidden.
            it.text = resources.getQuantityString(R.plurals.friends_tab_requests, requestsCount, requestsCount)
        }
        // The note appears only after a finished load, so a load still running with no rows does
        // not read as an empty list.
        empty?.visibility = if (loaded && rows.isEmpty()) View.VISIBLE else View.GONE
    }
}
