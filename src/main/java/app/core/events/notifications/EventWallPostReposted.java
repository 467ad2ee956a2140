package app.core.events.notifications;

/** A post was reposted to the user's wall: its owner and id. */
public class EventWallPostReposted {
    private final int ownerId;
    private final int postId;

    public EventWallPostReposted(int ownerId, int postId) {
        this.ownerId = ownerId;
        this.postId = postId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getPostId() {
        return postId;
    }
}
