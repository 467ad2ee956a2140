package com.dalsaza.lite.attachments;

import com.vk.dto.common.Attachment;
import com.vk.dto.polls.Poll;

/** A poll attached to a post or message. */
public class PollAttachment extends Attachment {
    public final Poll poll;

    public PollAttachment(Poll poll) {
        this.poll = poll;
    }

    @Override
    public String getTitle() {
        return poll.question;
    }
}
