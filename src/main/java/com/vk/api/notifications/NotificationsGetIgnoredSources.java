/*
 * Requests a page of ignored notification sources, with offset and count chosen by the caller, and
 * parses each list item with the WallGetSubscriptions.USER parser.
 */
package com.vk.api.notifications;

import com.vk.api.base.ListAPIRequest;
import com.vk.api.wall.WallGetSubscriptions;
import com.vk.dto.user.UserProfile;

/** The users whose notifications the user hides. */
public class NotificationsGetIgnoredSources extends ListAPIRequest<UserProfile> {
    public NotificationsGetIgnoredSources(int offset, int count) {
        super("notifications.getIgnoredSources", WallGetSubscriptions.USER);
        b("offset", offset);
        b("count", count);
    }
}
