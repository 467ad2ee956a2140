/*
 * Sends voice recorder and player commands as broadcasts limited to this app's own package. Each
 * command is an Intent whose action names it. For play, the track's id, owner id, file path and
 * duration, plus the given reason, ride along as extras.
 */
package com.vk.audio;

import android.content.Intent;

import com.vk.core.util.AppContextHolder;

/** Commands to the voice message recorder and player, sent as app broadcasts. */
public final class VoiceIntents {
    public static final String ACTION_OPEN_RECORDER = "com.dalsaza.lite.voice.OPEN_RECORDER";
    public static final String ACTION_CLOSE_RECORDER = "com.dalsaza.lite.voice.CLOSE_RECORDER";
    public static final String ACTION_PLAY = "com.dalsaza.lite.voice.PLAY";

    public static void openRecorder() {
        send(new Intent(ACTION_OPEN_RECORDER));
    }

    public static void closeRecorder() {
        send(new Intent(ACTION_CLOSE_RECORDER));
    }

    /**
     * The receiving side reads the track's fields back under these same extra keys ("id",
     * "owner_id", "file", "duration", "reason"), so renaming one here needs the same change there.
     */
    public static void play(AudioMsgTrackByRecord track, String reason) {
        send(new Intent(ACTION_PLAY).putExtra("id", track.getId()).putExtra("owner_id", track.getOwnerId())
                .putExtra("file", track.getFilePath()).putExtra("duration", track.getDuration()).putExtra("reason", reason));
    }

    private static void send(Intent intent) {
        // setPackage makes the broadcast go only to receivers inside this app's package instead of
        // to any app listening for the action.
        AppContextHolder.context.sendBroadcast(intent.setPackage(AppContextHolder.context.getPackageName()));
    }
}
