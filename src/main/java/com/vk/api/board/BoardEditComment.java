package com.vk.api.board;

import com.vk.api.base.BooleanApiRequest;

/** Changes the text of the user's own comment in a topic. */
public class BoardEditComment extends BooleanApiRequest {
    public BoardEditComment(int gid, int topicId, int commentId, String text) {
        super("board.editComment");
        b("group_id", gid);
        b("topic_id", topicId);
        b("comment_id", commentId);
        c("message", text);
    }
}
