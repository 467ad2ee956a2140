/*
 * Loads a poll by the owner and poll ids that Builder stores, then lists it in a RecyclerView.
 * onCreateView returns the list with no adapter, and it gets a Rows adapter only when the
 * polls.getById reply arrives, so a failed request leaves it blank. Rows maps position 0 to the
 * header, the last position to the footer showing the vote total, and every position between to
 * one answer.
 */
package com.vk.poll.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.base.ApiRequest
import com.vk.core.fragments.FragmentImpl
import com.vk.dto.polls.Poll
import com.vk.dto.polls.PollExtra
import com.vk.navigation.Navigator
import com.vk.poll.adapters.PollResultAnswerHolder
import com.vk.poll.adapters.PollResultFooterHolder
import com.vk.poll.adapters.PollResultHeaderHolder
import org.json.JSONObject

/** A poll's results, loaded fresh: a header, one row per answer with its share of votes, and the total. */
class PollResultsFragment : FragmentImpl() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context) }
        val args = requireArguments()
        object : ApiRequest<Pair<Poll, PollExtra>>("polls.getById") {
            // The same response object is parsed twice, as the Poll and as its PollExtra, and the
            // Pair is destructured in the subscriber.
            override fun a(reply: JSONObject) = reply.getJSONObject("response").let { Poll.parse(it) to PollExtra.parse(it) }
        }.b("owner_id", args.getInt(OWNER_ID)).b("poll_id", args.getInt(POLL_ID)).toUiObservable().subscribe({ (poll, extra) ->
            list.adapter = Rows(poll, extra)
        }, {})
        return list
    }

    /** Header, answers, footer. No screen of these files lists an answer's voters, so an answer's click does nothing more. */
    private class Rows(private val poll: Poll, private val extra: PollExtra) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Two extra rows frame the answers: 3 answers give 5 items, with the header at 0, answers
         * at 1 to 3 and the footer at 4.
         */
        override fun getItemCount() = poll.answers.size + 2

        /**
         * With no answers the count is 2, so position 1 is itemCount - 1 and becomes the footer
         * directly under the header.
         */
        override fun getItemViewType(position: Int) = if (position == 0) 0 else if (position == itemCount - 1) 2 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            0 -> PollResultHeaderHolder(parent)
            1 -> PollResultAnswerHolder(parent) {}
            else -> PollResultFooterHolder(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is PollResultHeaderHolder -> holder.bind(poll)
                is PollResultAnswerHolder -> poll.answers[position - 1].let {
                    // position - 1 skips the header row; each answer is rebuilt as a
                    // PollExtra.Answer from its id, text, votes, rate and friend ids before
                    // binding.
                    holder.bind(PollExtra.Answer(it.id, it.text, it.votes, it.rate, it.friendIds), extra, poll)
                }
                is PollResultFooterHolder -> holder.bind(poll.votes)
            }
        }
    }

    /**
     * Only the two ids are stored; the screen fetches everything else itself.
     */
    class Builder(poll: Poll) : Navigator(PollResultsFragment::class.java) {
        init {
            args.putInt(OWNER_ID, poll.ownerId)
            args.putInt(POLL_ID, poll.id)
        }
    }

    companion object {
        const val OWNER_ID = "owner_id"
        const val POLL_ID = "poll_id"
    }
}
