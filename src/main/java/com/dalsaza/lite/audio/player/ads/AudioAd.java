/*
 * Runs the audio ads of one track through the ad SDK's InstreamAudioAd. showAdAt asks the SDK to
 * start a section at a given second on the player from the provider, and records whether one
 * started. While an ad is active the listener hears of state changes; when none starts, the
 * finished callback is called at once. release clears the active flag. The playback controls all
 * report no ad control: they return false, zero or null.
 */
package com.dalsaza.lite.audio.player.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Locale;

import com.my.target.instreamads.InstreamAudioAd;
import com.my.target.instreamads.InstreamAudioAdPlayer;
import com.vk.dto.account.AudioAdConfig;
import com.vk.dto.music.MusicTrack;
import com.vk.music.common.MusicPlaybackLaunchContext;
import com.vk.music.player.PlayerAction;

/** The ads of one track: asks the ad SDK for each section and plays what it serves on the ad player. */
public class AudioAd {
    public interface Listener {
        void onAdStateChanged();
    }

    public interface PlayerProvider {
        InstreamAudioAdPlayer getAdPlayer();
    }

    public interface OnAdFinishedListener {
        void onAdFinished();
    }

    /**
     * One SDK instance per AudioAd, so each track's ads are requested separately.
     */
    private final InstreamAudioAd sdk = new InstreamAudioAd();
    private final Listener listener;
    private final PlayerProvider playerProvider;
    private boolean active;

    public AudioAd(Context context, MusicTrack track, Listener listener, PlayerProvider playerProvider, @Nullable MusicPlaybackLaunchContext launchContext) {
        this.listener = listener;
        this.playerProvider = playerProvider;
    }

    /**
     * A null ad counts as inactive.
     */
    public static boolean isActive(@Nullable AudioAd ad) {
        return ad != null && ad.active;
    }

    public void showAd(AudioAdConfig.Type type, OnAdFinishedListener onFinished) {
        // Shows the section at second 0.
        showAdAt(type, onFinished, 0);
    }

    /** With no ad served for the section, the listener hears at once that it is over. */
    public void showAdAt(AudioAdConfig.Type type, OnAdFinishedListener onFinished, int second) {
        // The section name is the type's enum name lowered under Locale.ROOT, so it does not
        // depend on the device language. The SDK's result becomes the active flag.
        active = sdk.startSection(type.name().toLowerCase(Locale.ROOT), second, playerProvider.getAdPlayer());
        if (active) {
            listener.onAdStateChanged();
        } else {
            onFinished.onAdFinished();
        }
    }

    public boolean hasMidrollAt(int second) {
        // Midrolls are looked up by the fixed section name "midroll" at the given second.
        return sdk.hasSection("midroll", second);
    }

    public void release() {
        // The listener is told only when the flag actually changes, so a second release does
        // nothing.
        if (active) {
            active = false;
            listener.onAdStateChanged();
        }
    }

    public boolean pause() {
        return false;
    }

    public boolean resume() {
        return false;
    }

    public void skip() {
    }

    public boolean isSkipAvailable() {
        return false;
    }

    public boolean canSkip() {
        return false;
    }

    public boolean isSeekable() {
        return false;
    }

    public int getDuration() {
        return 0;
    }

    @Nullable
    public PlayerAction[] getPlayerActions() {
        return null;
    }
}
