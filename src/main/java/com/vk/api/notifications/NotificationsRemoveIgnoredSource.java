/*
 * Sends notifications.removeIgnoredSource for one owner id, taking its result through the
 * BooleanApiRequest base.
 */
package com.vk.api.notifications;

import com.vk.api.base.BooleanApiRequest;

/** Shows a user's notifications again. */
public class NotificationsRemoveIgnoredSource extends BooleanApiRequest {
    public NotificationsRemoveIgnoredSource(int ownerId) {
        super("notifications.removeIgnoredSource");
        b("owner_id", ownerId);
    }
}
