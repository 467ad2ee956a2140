package com.dalsaza.lite.actionlinks.ui.list.poll

import com.dalsaza.lite.R
import com.dalsaza.lite.actionlinks.AL
import com.dalsaza.lite.actionlinks.views.LinkCheck
import com.vk.dto.polls.Poll

/** Adds a link to a poll: the poll link typed is checked on the server, and an attached poll is checked by its link. */
class AddPollPresenter(private val view: AddPollDialog, addListener: AL.AddListener) : AddPoll {
    private val check = LinkCheck(view, addListener)
    private var poll: Poll? = null

    init {
        view.input.setHint(R.string.action_links_hint_poll)
        view.onInput = { check.check(it) }
        view.onDismiss = { onDestroy() }
    }

    override fun getPoll() = poll

    override fun attachPoll(poll: Poll?) {
        this.poll = poll
        poll?.let { check.check("poll${it.ownerId}_${it.id}") }
    }

    override fun onDestroy() = check.dispose()
}
