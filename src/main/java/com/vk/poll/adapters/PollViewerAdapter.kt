/*
 * Binds a poll attachment into a list row and acts as both the poll view's callback and its vote
 * controller. User actions raised by the AbstractPollView are routed to profile, editor, results,
 * report and sharing screens, all opened with the row's context. When a poll changes, it is stored
 * in PollController and a new attachment wrapping it is posted on the newsfeed event bus so other
 * listeners can refresh.
 */
package com.vk.poll.adapters

import android.view.ViewGroup
import com.vk.bridges.AuthBridge
import com.vk.bridges.SharingBridge
import com.vk.dto.polls.Poll
import com.vk.newsfeed.controllers.NewsfeedController
import com.vk.poll.fragments.PollEditorFragment
import com.vk.poll.fragments.PollResultsFragment
import com.vk.polls.controllers.PollController
import com.vk.polls.controllers.PollVoteController
import com.vk.polls.ui.views.AbstractPollView
import com.vk.profile.ui.BaseProfileFragment
import com.vk.webapp.fragments.ReportFragment
import com.dalsaza.lite.R
import com.dalsaza.lite.attachments.PollAttachment
import com.dalsaza.lite.ui.holder.RecyclerHolder

class PollViewerAdapter(parent: ViewGroup) : RecyclerHolder<PollAttachment>(R.layout.attach_poll, parent), AbstractPollView.PollViewCallback, PollVoteController {

    /**
     * Declared non-null, so a layout without poll_view fails while the holder is being
     * constructed.
     */
    private val pollView: AbstractPollView = itemView.findViewById(R.id.poll_view)

    init {
        pollView.setPollViewCallback(this)

        // Only existing layout params are changed; if the row has none, its size is left alone.
        itemView.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Assigning the params back makes the view apply the full-width, content-height size.
            itemView.layoutParams = this
        }
    }

    fun setRef(r: String?) {
        pollView.setRef(r)
    }

    override fun getVoteController(): PollViewerAdapter {
        return this
    }

    /**
     * Voting permission comes from the current account through AuthBridge.
     */
    override fun canVote() = AuthBridge.get().account().canVote()

    override fun onPollUpdated(poll: Poll) {
        // The controller is updated before the event is posted, so listeners reacting to the event
        // see the new poll.
        PollController.instance.updatePoll(poll)
        // A fresh attachment is posted rather than the bound item, so listeners receive the
        // updated poll object.
        PollAttachment(poll).let {
            NewsfeedController.instance.eventBus().post(120, it)
        }
    }

    override fun bind(item: PollAttachment?) {
        // A null item leaves the view showing whatever poll it had before.
        item?.let {
            pollView.bindPoll(it.poll, false)
        }
    }

    override fun openProfile(oid: Int) {
        BaseProfileFragment.Builder(oid).go(itemView.context)
    }

    override fun openEditor(poll: Poll, ref: String) {
        PollEditorFragment.Builder.forEdit(PollAttachment(poll), ref).go(itemView.context)
    }

    override fun report(poll: Poll) {
        ReportFragment.Builder().apply {
            // The report type depends on isBoard; the item and owner ids identify the poll.
            setType(if (poll.isBoard) "board_poll" else "poll")
            setItemId(poll.id)
            setOwnerId(poll.ownerId)
        }.go(itemView.context)
    }

    override fun openResults(poll: Poll) {
        PollResultsFragment.Builder(poll).go(itemView.context)
    }

    override fun share(poll: Poll) {
        SharingBridge.get().share(itemView.context, PollAttachment(poll))
    }

    /**
     * Actions, clicks and results access are switched together, so passing false gives a read-only
     * poll.
     */
    fun setInteractive(v: Boolean) {
        pollView.setActionVisible(v)
        pollView.isClickable = v
        pollView.setAllowViewResults(v)
    }
}
