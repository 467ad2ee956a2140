package com.vk.api.board;

import com.vk.api.base.ApiRequest;

import org.json.JSONObject;

/** Adds a comment to a topic, or with topicId -1 opens a new topic with the title and this first comment; answers the topic id. */
public class BoardAddComment extends ApiRequest<Integer> {
    public BoardAddComment(int gid, int topicId, String title, String text) {
        super(topicId == -1 ? "board.addTopic" : "board.createComment");
        b("group_id", gid);
        if (topicId == -1) {
            c("title", title);
        } else {
            b("topic_id", topicId);
        }
        c(topicId == -1 ? "text" : "message", text);
        this.topicId = topicId;
    }

    private final int topicId;

    @Override
    public Integer a(JSONObject reply) {
        return topicId == -1 ? reply.optInt("response") : topicId;
    }
}
