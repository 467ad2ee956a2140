package com.vk.polls.controllers

import com.vk.dto.polls.Poll

/** Holds the latest state of each poll seen, by owner and id. */
class PollController {
    private val polls = HashMap<String, Poll>()

    fun updatePoll(poll: Poll) {
        polls["${poll.ownerId}_${poll.id}"] = poll
    }

    companion object {
        @JvmField
        val instance = PollController()
    }
}
