/*
 * Shows the poll results header: the question, a subtitle saying whether the poll is anonymous or
 * public, and the author's name. When an owner is present, the name is visible and clickable. A
 * click opens that owner's profile through the IM users bridge, using the context of the parent
 * view.
 */
package com.vk.poll.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.dto.polls.Poll
import com.vk.im.ui.bridges.ImBridge
import com.dalsaza.lite.R
import com.dalsaza.lite.ui.holder.RecyclerHolder

class PollResultHeaderHolder(parent: ViewGroup) :
    RecyclerHolder<Poll>(R.layout.poll_results_item_header, parent) {
    private val authorNameView: TextView = itemView.findViewById(R.id.poll_result_author_name)
    private val questionView: TextView = itemView.findViewById(R.id.poll_result_question)
    private val subtitleView: TextView = itemView.findViewById(R.id.poll_result_subtitle)

    init {
        val context = parent.context
        // The owner is read from item when the click happens, so the listener follows later
        // rebinds; with no owner a click does nothing.
        authorNameView.setOnClickListener {
            val owner = item?.owner
            if (owner != null) {
                val bridge = ImBridge.instance().usersBridge()
                bridge.openProfile(context, owner.id)
            }
        }
    }

    /**
     * A null poll leaves every view as it was.
     */
    public override fun onBind(poll: Poll?) {
        if (poll != null) {
            questionView.text = poll.question
            val subtitleRes = if (poll.isAnonymous) R.string.poll_is_anonymous else R.string.poll_is_public
            subtitleView.setText(subtitleRes)
            val owner = poll.owner
            if (owner != null) {
                authorNameView.visibility = View.VISIBLE
                authorNameView.text = owner.name
                authorNameView.isClickable = true
                // The early return keeps the hiding steps below for polls without an owner.
                return
            }
            // Hiding the name and also making it unclickable stops a recycled row from keeping a
            // previous owner's visible, clickable state.
            authorNameView.visibility = View.GONE
            authorNameView.isClickable = false
        }
    }
}
