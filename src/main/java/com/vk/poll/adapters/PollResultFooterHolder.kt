/*
 * Shows the total vote count in the poll results footer. Zero votes use a dedicated string, and
 * any other count uses a plural resource.
 */
package com.vk.poll.adapters

import android.widget.TextView
import android.view.ViewGroup
import com.vk.core.util.AppContextHolder
import com.vk.core.util.quantityString
import com.dalsaza.lite.R
import com.dalsaza.lite.ui.holder.RecyclerHolder

class PollResultFooterHolder(parent: ViewGroup) :
    RecyclerHolder<Int>(R.layout.poll_results_item_footer, parent) {

    private val votesCountView: TextView = itemView.findViewById(R.id.poll_results_votes_count)

    override fun onBind(item: Int) {
        setVotesCount(item)
    }

    fun setVotesCount(votes: Int) {
        // Zero is handled separately, so the plural form is used only for nonzero counts.
        val text = if (votes == 0) {
            AppContextHolder.context.getString(R.string.empty_votes)
        } else {
            AppContextHolder.context.quantityString(R.plurals.poll_results_total_votes, votes)
        }
        votesCountView.text = text
    }
}
