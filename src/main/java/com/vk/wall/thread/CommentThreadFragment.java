package com.vk.wall.thread;

import com.vk.wall.post.PostViewFragment;

/** The replies of one comment (argument comment_id) of a post, or of a photo with the photo_id argument, paged like the post's comments. */
public class CommentThreadFragment extends PostViewFragment {
    public static class Builder extends PostViewFragment.Builder {
        public Builder(int ownerId, int postId, int commentId) {
            super(CommentThreadFragment.class, ownerId, postId);
            args.putInt("comment_id", commentId);
        }
    }
}
