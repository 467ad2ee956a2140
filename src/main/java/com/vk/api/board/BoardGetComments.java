package com.vk.api.board;

import com.vk.api.base.ListAPIRequest;

/** A page of a topic's comment texts, oldest first. */
public class BoardGetComments extends ListAPIRequest<String> {
    public BoardGetComments(int gid, int topicId, int offset, int count) {
        super("board.getComments", o -> o.optString("text"));
        b("group_id", gid);
        b("topic_id", topicId);
        b("offset", offset);
        b("count", count);
    }
}
