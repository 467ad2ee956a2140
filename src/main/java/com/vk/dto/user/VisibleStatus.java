package com.vk.dto.user;

/** An online status the user shows: online now, or last seen at a time (seconds), from a platform. */
public class VisibleStatus extends OnlineInfo {
    private final long lastSeen;
    private final boolean online;
    private final Platform platform;

    public VisibleStatus(long lastSeen, boolean online, Platform platform) {
        this.lastSeen = lastSeen;
        this.online = online;
        this.platform = platform;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public boolean isOnline() {
        return online;
    }

    public Platform getPlatform() {
        return platform;
    }
}
