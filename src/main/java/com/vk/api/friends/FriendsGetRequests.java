package com.vk.api.friends;

import com.vk.dto.user.UserProfile;

import java.util.ArrayList;

/** What the friends load needs from the app to describe friend suggestions. */
public final class FriendsGetRequests {
    private FriendsGetRequests() {
    }

    public interface RecommendationsProvider {
        /** The "recommended by" line for a suggestion made by the named friend. */
        String getRecommendFromText(String userName);

        /** The friends the app knows, to find a suggestion's recommender by id. */
        ArrayList<UserProfile> getFriends();
    }
}
