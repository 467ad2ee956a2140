package com.vk.api.board;

import com.vk.api.base.BooleanApiRequest;

/** Closes a topic to new comments, or reopens it. */
public class BoardCloseTopic extends BooleanApiRequest {
    public BoardCloseTopic(int gid, int topicId, boolean close) {
        super(close ? "board.closeTopic" : "board.openTopic");
        b("group_id", gid);
        b("topic_id", topicId);
    }
}
