/*
 * Lists the player's states; only PLAYING counts as playing.
 */
package com.vk.music.player;

public enum PlayState {
    IDLE, PLAYING, PAUSED, STOPPED;

    public boolean isPlaying() {
        return this == PLAYING;
    }
}
