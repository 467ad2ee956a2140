package com.vk.poll.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.api.base.ApiRequest
import com.vk.core.fragments.FragmentImpl
import com.vk.dto.polls.Poll
import com.vk.navigation.Navigator
import org.json.JSONObject

/** A poll's results: its question and each answer with its share of votes and vote count, loaded fresh. */
class PollResultsFragment : FragmentImpl() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val args = requireArguments()
        object : ApiRequest<Poll>("polls.getById") {
            override fun a(reply: JSONObject) = Poll.parse(reply.getJSONObject("response"))
        }.b("owner_id", args.getInt(OWNER_ID)).b("poll_id", args.getInt(POLL_ID)).toUiObservable().subscribe({ poll ->
            list.addView(TextView(list.context).apply { text = poll.question })
            for (answer in poll.answers) {
                list.addView(TextView(list.context).apply {
                    text = String.format("%s \u2014 %.0f\u2009%% (%d)", answer.text, answer.rate, answer.votes)
                })
            }
        }, {})
        return list
    }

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
