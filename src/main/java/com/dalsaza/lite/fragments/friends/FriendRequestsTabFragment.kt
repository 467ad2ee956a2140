/*
 * Shows one request count as a pluralized line of text. setCount may come before or after the view
 * exists, because the count is stored and bind runs again when the TextView is created.
 */
package com.dalsaza.lite.fragments.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsaza.lite.R
import com.vk.core.fragments.FragmentImpl

/** A requests tab of the friends screen (incoming, outgoing or suggestions); shows how many there are. */
class FriendRequestsTabFragment : FragmentImpl() {
    private var count = 0
    private var text: TextView? = null

    fun setCount(count: Int) {
        this.count = count
        bind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        text = TextView(inflater.context)
        bind()
        return text!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        text = null
    }

    private fun bind() {
        // With no view, the safe call skips the right side, so resources is not read while
        // detached; count both picks the plural form and fills in the number.
        text?.text = resources.getQuantityString(R.plurals.friends_tab_requests, count, count)
    }
}
