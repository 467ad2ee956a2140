/*
 * A vertical LinearLayout built in code with four children: question, answer rows, total and an
 * actions label. bindPoll rebuilds the answer rows on every call and treats a non-empty answerIds
 * as "already voted". Tapping an unvoted row sends polls.addVote, fetches the poll again, rebinds
 * it and reports it through PollViewCallback. The click handlers read callback, ref and
 * allowViewResults when tapped, so the setters take effect on the next tap.
 */
package com.vk.polls.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import com.vk.api.base.ApiRequest
import com.vk.api.base.BooleanApiRequest
import com.vk.bridges.AuthBridge
import com.vk.dto.polls.Poll
import com.vk.polls.controllers.PollVoteController
import com.dalsaza.lite.R
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * Shows a poll: the question, its answers (tapping one votes while the user has not voted, and the
 * results with percents show after), the total, and actions (results, edit, report, share).
 */
open class AbstractPollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** What the host does for the poll; it also gives the vote controller. */
    interface PollViewCallback {
        /**
         * Asked on each vote attempt rather than stored, so the host can answer differently over
         * time.
         */
        fun getVoteController(): PollVoteController
        fun onPollUpdated(poll: Poll)
        fun openProfile(oid: Int)
        fun openEditor(poll: Poll, ref: String)
        fun report(poll: Poll)
        fun openResults(poll: Poll)
        fun share(poll: Poll)
    }

    private val questionView = TextView(context)
    private val answersView = LinearLayout(context).apply { orientation = VERTICAL }
    private val totalView = TextView(context)
    private val actionsView = TextView(context).apply { setText(R.string.poll_actions) }
    /**
     * With no callback, no vote is sent and the question, total and menu items do nothing.
     */
    private var callback: PollViewCallback? = null
    private var poll: Poll? = null
    private var ref = ""
    private var allowViewResults = true
    /**
     * Non-null while a vote and its refetch are pending; it blocks a second vote until the success
     * or error handler clears it.
     */
    private var voting: Disposable? = null

    init {
        orientation = VERTICAL
        addView(questionView)
        addView(answersView)
        addView(totalView)
        addView(actionsView)
        // Anonymous polls never open the author's profile.
        questionView.setOnClickListener { poll?.takeIf { !it.isAnonymous }?.let { callback?.openProfile(it.authorId) } }
        totalView.setOnClickListener { poll?.takeIf { allowViewResults }?.let { callback?.openResults(it) } }
        actionsView.setOnClickListener { showActions() }
    }

    fun setPollViewCallback(callback: PollViewCallback?) {
        this.callback = callback
    }

    fun setRef(r: String?) {
        ref = r ?: ""
    }

    fun setActionVisible(visible: Boolean) {
        actionsView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setAllowViewResults(allow: Boolean) {
        allowViewResults = allow
    }

    fun bindPoll(poll: Poll, animate: Boolean) {
        this.poll = poll
        questionView.text = poll.question
        // Dropping the old rows also drops their click listeners, so rows built as results can no
        // longer be tapped to vote.
        answersView.removeAllViews()
        val voted = poll.answerIds.isNotEmpty()
        for (answer in poll.answers) {
            val row = TextView(context)
            if (voted) {
                // e.g. answer "Yes" with rate 42.4 that the user chose shows "Yes — 42 % ✓"; %.0f
                // rounds, and rate is printed as a percentage as it stands.
                row.text = String.format("%s \u2014 %.0f\u2009%%%s", answer.text, answer.rate, if (answer.id in poll.answerIds) " \u2713" else "")
            } else {
                row.text = answer.text
                // Captures this poll and answer id, so the tap votes in the poll that was bound
                // when the row was built.
                row.setOnClickListener { vote(poll, answer.id) }
            }
            answersView.addView(row)
        }
        // Zero votes show a separate string instead of the plural form.
        totalView.text = if (poll.votes > 0) resources.getQuantityString(R.plurals.poll_results_total_votes, poll.votes, poll.votes)
        else context.getString(R.string.empty_votes)
    }

    private fun vote(poll: Poll, answerId: Int) {
        val controller = callback?.getVoteController() ?: return
        if (!controller.canVote() || voting != null) return
        // addVote and then getById run in sequence through flatMap, so the rows are rebuilt from
        // the poll as fetched after the vote, not changed locally.
        voting = BooleanApiRequest("polls.addVote").b("owner_id", poll.ownerId).b("poll_id", poll.id)
            .c("answer_ids", answerId.toString()).toObservable()
            .flatMap {
                object : ApiRequest<Poll>("polls.getById") {
                    override fun a(reply: JSONObject) = Poll.parse(reply.getJSONObject("response"))
                }.b("owner_id", poll.ownerId).b("poll_id", poll.id).toUiObservable()
            }
            .subscribe({ updated ->
                voting = null
                // The refetched poll shows results only if its answerIds is now non-empty.
                bindPoll(updated, true)
                callback?.onPollUpdated(updated)
            }, {
                // The flag is cleared on error as well, so the user can try again.
                voting = null
                Toast.makeText(context, R.string.poll_vote_error, Toast.LENGTH_SHORT).show()
            })
    }

    private fun showActions() {
        val poll = poll ?: return
        val menu = PopupMenu(context, actionsView)
        // Edit is offered only when the poll's author id matches AuthBridge's user id.
        if (poll.authorId == AuthBridge.getUserId()) {
            menu.menu.add(0, 1, 0, R.string.poll_edit)
        }
        menu.menu.add(0, 2, 0, R.string.poll_report)
        menu.menu.add(0, 3, 0, R.string.poll_share)
        menu.setOnMenuItemClickListener {
            // Ids 1 and 2 are matched here; every other id, in practice 3, shares.
            when (it.itemId) {
                1 -> callback?.openEditor(poll, ref)
                2 -> callback?.report(poll)
                else -> callback?.share(poll)
            }
            // Returning true marks the click as handled.
            true
        }
        menu.show()
    }
}
