package com.dalsaza.lite.data;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.user.UserProfile;
import com.vk.log.L;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's friends, loaded from the server once and kept in memory. */
public final class Friends {
    private static final List<UserProfile> friends = new ArrayList<>();
    private static boolean loaded;

    /** The known friend with this id, or null. */
    public static synchronized UserProfile getFriend(int uid) {
        for (UserProfile p : friends) {
            if (p.uid == uid) return p;
        }
        return null;
    }

    /** Copies the known friends into the list. */
    public static synchronized void getFriends(List<UserProfile> into) {
        into.addAll(friends);
    }

    /** Loads the friends from the server unless they are loaded already; force loads them anyway. */
    public static void access$500(boolean force) {
        synchronized (Friends.class) {
            if (loaded && !force) {
                return;
            }
        }
        try {
            List<UserProfile> list = new ListAPIRequest<UserProfile>("friends.get", o -> {
                UserProfile p = new UserProfile();
                p.uid = o.getInt("id");
                p.firstName = o.optString("first_name");
                p.lastName = o.optString("last_name");
                p.fullName = p.firstName + " " + p.lastName;
                p.gender = o.optInt("sex");
                return p;
            }).c("fields", "sex").executeSync();
            synchronized (Friends.class) {
                friends.clear();
                friends.addAll(list);
                loaded = true;
            }
        } catch (Exception e) {
            L.e("friends", e);
        }
    }

    /** The profile's name: bit 1 of flags asks for the first name alone, else first and last name. */
    public static String formatName(UserProfile p, int flags) {
        return (flags & 1) != 0 ? p.firstName : p.firstName + " " + p.lastName;
    }
}
