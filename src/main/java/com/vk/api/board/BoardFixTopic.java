package com.vk.api.board;

import com.vk.api.base.BooleanApiRequest;

/** Pins a topic above the others, or unpins it. */
public class BoardFixTopic extends BooleanApiRequest {
    public BoardFixTopic(int gid, int topicId, boolean fix) {
        super(fix ? "board.fixTopic" : "board.unfixTopic");
        b("group_id", gid);
        b("topic_id", topicId);
    }
}
