/*
 * Adapts the app's player interface to the ad SDK's InstreamAudioAdPlayer. It builds its own
 * MediaPlayerHelperI through the Factory and forwards volume, seek, position, buffering, stop and
 * release to it. Each call returns the wrapped player's result unchanged, so that player's rules
 * hold here; for example, seekTo gives false before preparation.
 */
package com.dalsaza.lite.audio.player.ads;

import android.content.Context;

import com.dalsaza.lite.audio.player.MediaPlayerHelperI;
import com.my.target.instreamads.InstreamAudioAdPlayer;

/** The ad SDK's player, played by an app player of its own id. */
public class InstreamAudioAdPlayerAdapter implements InstreamAudioAdPlayer {
    private final MediaPlayerHelperI player;

    public InstreamAudioAdPlayerAdapter(MediaPlayerHelperI.Type type, Context context, int id, MediaPlayerHelperI.MediaPlayerHelperListener listener, boolean isAudioService) {
        // Through the Factory this is always a SystemMediaPlayerHelper with the given id and
        // listener.
        player = MediaPlayerHelperI.Factory.create(type, context, id, listener, isAudioService);
    }

    public float getVolume() {
        return player.getVolume();
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    public void release() {
        player.release();
    }

    public void stop() {
        player.stop();
    }

    public boolean seekTo(int position) {
        return player.seekTo(position);
    }

    public int getBufferedPercent() {
        return player.getBufferedPercent();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }
}
