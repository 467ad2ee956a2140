package com.vk.polls.controllers

/** Decides whether the current user may vote in a poll. */
interface PollVoteController {
    fun canVote(): Boolean
}
