package com.vk.dto.polls;

/** What a poll is shown on. */
public abstract class PollBackground {
}
