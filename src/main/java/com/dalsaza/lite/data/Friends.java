package com.dalsaza.lite.data;

import android.content.Intent;

import com.vk.api.base.ListAPIRequest;
import com.vk.api.friends.FriendsGet;
import com.vk.core.util.AppContextHolder;
import com.vk.dto.user.UserProfile;
import com.vk.log.L;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's friends, loaded from the server once and kept in memory. */
public final class Friends {
    /** The friend request lists whose counters the friends screen keeps. */
    public enum Request {
        IN, OUT, SUGGEST
    }

    private static final List<UserProfile> friends = new ArrayList<>();
    private static final List<UserProfile> hints = new ArrayList<>();
    private static boolean loaded;

    /** The known friend with this id, or null. */
    public static synchronized UserProfile getFriend(int uid) {
        for (UserProfile p : friends) {
            if (p.uid == uid) return p;
        }
        return null;
    }

    /**
     * Takes a fresh load (friends, and the same friends in hint order), then tells the app's
     * receivers that the friend list changed.
     */
    public static void update(List<UserProfile> list, List<UserProfile> hintOrder) {
        synchronized (Friends.class) {
            friends.clear();
            friends.addAll(list);
            hints.clear();
            if (hintOrder != null) {
                hints.addAll(hintOrder);
            }
            loaded = true;
        }
        AppContextHolder.context.sendBroadcast(new Intent("com.vkontakte.android.FRIEND_LIST_CHANGED"), "com.dalsaza.lite.permission.ACCESS_DATA");
    }

    public static synchronized void setLoaded(boolean value) {
        loaded = value;
    }

    /** The users of the list who are friends of the signed-in user too. */
    public static synchronized List<UserProfile> filterMutual(List<UserProfile> users) {
        List<UserProfile> mutual = new ArrayList<>();
        for (UserProfile u : users) {
            for (UserProfile f : friends) {
                if (f.uid == u.uid) {
                    mutual.add(u);
                    break;
                }
            }
        }
        return mutual;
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
            List<UserProfile> list = new ListAPIRequest<UserProfile>("friends.get", o -> FriendsGet.parseUser(o, new UserProfile()))
                    .c("fields", "sex,online,lists").executeSync();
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
