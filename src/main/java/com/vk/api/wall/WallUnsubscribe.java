package com.vk.api.wall;

import com.vk.api.base.BooleanApiRequest;

/** Stops the notifications of a user's new posts. */
public class WallUnsubscribe extends BooleanApiRequest {
    public WallUnsubscribe(int ownerId) {
        super("wall.unsubscribe");
        b("owner_id", ownerId);
    }
}
