/*
 * Declares the contract for one audio player: starting, pausing, seeking and stopping a track,
 * volume and speed, progress queries, and the callbacks it sends to a listener. Factory builds the
 * implementation. With SYSTEM as the only type, it always returns a SystemMediaPlayerHelper.
 */
package com.dalsaza.lite.audio.player;

import android.content.Context;

import com.my.target.instreamads.InstreamAudioAdPlayer;
import com.vk.dto.music.MusicTrack;
import com.vk.music.common.MusicPlaybackLaunchContext;
import com.vk.music.player.PlayState;

/** One audio player; positions and durations are in milliseconds. */
public interface MediaPlayerHelperI {
    enum Type {
        SYSTEM
    }

    final class Factory {
        /**
         * Type, context and isAudioService are not passed on; only id and listener reach the
         * player that is built.
         */
        public static MediaPlayerHelperI create(Type type, Context context, int id, MediaPlayerHelperListener listener, boolean isAudioService) {
            return new SystemMediaPlayerHelper(id, listener);
        }
    }

    interface MediaPlayerHelperListener {
        enum ErrorType {
            unknown
        }

        void onPlayerIdChanged(int id);

        /**
         * Sent when a track ends, whether it reaches its end or the player's skip ends it.
         */
        void onCompletion(MediaPlayerHelperI helper);

        void onBufferingUpdate(MediaPlayerHelperI helper, int percent);

        void onProgressUpdate(MediaPlayerHelperI helper, int bufferedPercent, long position, long duration);

        /**
         * The system player reports every failure as ErrorType.unknown.
         */
        void onError(MediaPlayerHelperI helper, ErrorType errorType);

        void onPositionChanged(MediaPlayerHelperI helper, int position);
    }

    /**
     * In the system player this is playTrack from position 0.
     */
    void play(MusicTrack track, String parent, MusicPlaybackLaunchContext context);

    /** Plays the track from the given position. */
    void playTrack(MusicTrack track, int position, String parent, MusicPlaybackLaunchContext context);

    boolean pause();

    boolean pauseWithCallback(Runnable callback);

    boolean resume();

    void stop();

    void release();

    boolean seekTo(int position);

    boolean canSkip();

    boolean skip();

    float getVolume();

    void setVolume(float volume);

    void setPlaybackSpeed(float speed);

    int getBufferedPercent();

    long getCurrentPosition();

    long getDuration();

    int getId();

    PlayState getState();

    /**
     * The system player returns null here.
     */
    InstreamAudioAdPlayer getAdPlayer();
}
