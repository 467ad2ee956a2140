/*
 * Deletes a group's board topic; the base class reads the reply as a success flag.
 */
package com.vk.api.board;

import com.vk.api.base.BooleanApiRequest;

public class BoardDeleteTopic extends BooleanApiRequest {
    public BoardDeleteTopic(int gid, int topicId) {
        super("board.deleteTopic");
        b("group_id", gid);
        b("topic_id", topicId);
    }
}
