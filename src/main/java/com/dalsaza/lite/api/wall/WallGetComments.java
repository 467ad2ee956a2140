/*
 * Builds a comments-page request and parses the reply into a GetCommentsResult. The protected
 * constructor lets other items reuse the same parameters under another method and id name. A
 * commentId of 0 asks for top-level comments. Parsing keeps each item's id, author, text and reply
 * count. It copies the server's totals along with the requested offset and page size, so callers
 * can page on.
 */
package com.dalsaza.lite.api.wall;

import com.dalsaza.lite.NewsComment;
import com.vk.api.base.ApiRequest;
import com.vk.api.comments.CommentsOrder;
import com.vk.dto.common.data.VKList;

import org.json.JSONArray;
import org.json.JSONObject;

/** One page of a post's comments, or of one comment's replies when commentId is set (wall.getComments). */
public class WallGetComments extends ApiRequest<GetCommentsResult> {
    private final int offset;
    private final int count;

    public WallGetComments(int ownerId, int postId, int commentId, int offset, int count, String sort) {
        this("wall.getComments", "post_id", ownerId, postId, commentId, offset, count, sort);
    }

    /** The same page of another item's comments: the method and the name of the item's id. */
    protected WallGetComments(String method, String idName, int ownerId, int itemId, int commentId, int offset, int count, String sort) {
        super(method);
        this.offset = offset;
        this.count = count;
        b("owner_id", ownerId);
        b(idName, itemId);
        if (commentId != 0) {
            b("comment_id", commentId);
        }
        b("offset", offset);
        b("count", count);
        c("sort", sort);
    }

    @Override
    public GetCommentsResult a(JSONObject reply) throws Exception {
        JSONObject r = reply.getJSONObject("response");
        GetCommentsResult result = new GetCommentsResult();
        result.comments = new VKList<>();
        JSONArray items = r.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            NewsComment c = new NewsComment();
            // An item without an id throws and fails the whole page; the other fields fall back to
            // defaults.
            c.id = o.getInt("id");
            c.uid = o.optInt("from_id");
            c.text = o.optString("text");
            JSONObject thread = o.optJSONObject("thread");
            // Items without a thread object count as having no replies.
            c.totalReplies = thread != null ? thread.optInt("count") : 0;
            result.comments.add(c);
        }
        result.comments.total = r.getInt("count");
        result.totalCount = result.comments.total;
        // When current_level_count is missing, the total stands in: a total of 40 gives 40
        // comments at this level.
        result.commentCount = r.optInt("current_level_count", result.totalCount);
        result.replyCount = r.optInt("replies_count");
        result.canPost = r.optInt("can_post") == 1;
        result.pageSize = count;
        result.offset = offset;
        // Without a sort in the reply, order stays null.
        result.order = r.has("sort") ? new CommentsOrder(r.getString("sort")) : null;
        return result;
    }
}
