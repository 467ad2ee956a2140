/*
 * Describes where playback began. Four shared constants each name a source, and copyWithOwner
 * derives a context that keeps the source and adds an owner and a playlist.
 */
package com.vk.music.common;

/** Where playback was started from: a named source and, for another owner's music, that owner. */
public class MusicPlaybackLaunchContext {
    /**
     * The constants carry owner 0 and no playlist; copyWithOwner fills these in.
     */
    public static final MusicPlaybackLaunchContext MY_MUSIC = new MusicPlaybackLaunchContext("my", 0, null);
    public static final MusicPlaybackLaunchContext PROFILE_MUSIC = new MusicPlaybackLaunchContext("group_profile", 0, null);
    public static final MusicPlaybackLaunchContext OWNER_MUSIC = new MusicPlaybackLaunchContext("user_profile", 0, null);
    public static final MusicPlaybackLaunchContext DISCOVER_SEARCH_MUSIC = new MusicPlaybackLaunchContext("discover_search", 0, null);

    public final String source;
    public final int ownerId;
    public final String playlistPid;

    private MusicPlaybackLaunchContext(String source, int ownerId, String playlistPid) {
        this.source = source;
        this.ownerId = ownerId;
        this.playlistPid = playlistPid;
    }

    /**
     * Returns a new object and leaves the shared constant unchanged; e.g.
     * OWNER_MUSIC.copyWithOwner(5, null) gives source user_profile and owner 5.
     */
    public MusicPlaybackLaunchContext copyWithOwner(int ownerId, String playlistPid) {
        return new MusicPlaybackLaunchContext(source, ownerId, playlistPid);
    }
}
