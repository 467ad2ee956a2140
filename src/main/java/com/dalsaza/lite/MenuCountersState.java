package com.dalsaza.lite;

/** The counters the app's menu shows as badges, as last known. */
public final class MenuCountersState {
    private static int friendRequests;
    private static int friendSuggestions;

    private MenuCountersState() {
    }

    public static int getFriendRequestsCount() {
        return friendRequests;
    }

    public static int getFriendSuggestionsCount() {
        return friendSuggestions;
    }

    public static void setFriendCounts(int requests, int suggestions) {
        friendRequests = requests;
        friendSuggestions = suggestions;
    }
}
