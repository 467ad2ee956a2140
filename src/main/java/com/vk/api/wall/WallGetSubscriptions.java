/*
 * Asks wall.getSubscriptions for a page of users and turns each item into a UserProfile with USER.
 */
package com.vk.api.wall;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.common.data.JsonParser;
import com.vk.dto.user.UserProfile;

/** The users whose new posts the user is notified of. */
public class WallGetSubscriptions extends ListAPIRequest<UserProfile> {
    /**
     * getInt makes the id required and throws when it is absent; the names are optional, and
     * fullName is the first and last name joined by one space.
     */
    public static final JsonParser<UserProfile> USER = o -> {
        UserProfile p = new UserProfile();
        p.uid = o.getInt("id");
        p.firstName = o.optString("first_name");
        p.lastName = o.optString("last_name");
        p.fullName = p.firstName + " " + p.lastName;
        return p;
    };

    public WallGetSubscriptions(int offset, int count) {
        super("wall.getSubscriptions", USER);
        b("offset", offset);
        b("count", count);
    }
}
