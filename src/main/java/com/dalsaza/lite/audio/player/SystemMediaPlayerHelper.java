/*
 * Plays tracks on one Android MediaPlayer and keeps its own PlayState beside it, because the
 * MediaPlayer prepares asynchronously and cannot be started, paused or queried until it is ready.
 * playTrack resets the player, sets the source and marks the state PLAYING before prepareAsync.
 * The prepared callback then seeks and starts only if the state is still PLAYING, so a pause made
 * during preparation holds playback until resume. setState controls the progress tick on the
 * main-thread handler: every change removes the pending tick, and only PLAYING posts a new one.
 * Completion, errors and buffering come back through MediaPlayer listeners and are passed on.
 */
package com.dalsaza.lite.audio.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import com.my.target.instreamads.InstreamAudioAdPlayer;
import com.vk.dto.music.MusicTrack;
import com.vk.music.common.MusicPlaybackLaunchContext;
import com.vk.music.logger.MusicLogger;
import com.vk.music.player.PlayState;

/** MediaPlayerHelperI on the platform MediaPlayer; reports the position every half second. */
class SystemMediaPlayerHelper implements MediaPlayerHelperI {
    /**
     * Time between position reports while playing, in milliseconds.
     */
    private static final long TICK_MS = 500;
    private final int id;
    private final MediaPlayerHelperListener listener;
    /**
     * Bound to the main looper, so the tick and the listener calls it makes run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaPlayer player = new MediaPlayer();
    private PlayState state = PlayState.IDLE;
    /**
     * True once the MediaPlayer has finished preparing the current source; pause, resume, stop,
     * seek and the position and duration getters check it before touching the player.
     */
    private boolean prepared;
    /**
     * Volume and speed are remembered so they can be applied again to each new source and at each
     * start.
     */
    private float volume = 1f;
    private float speed = 1f;
    /**
     * The last percent from the buffering listener; playTrack resets it to 0 for each track.
     */
    private int bufferedPercent;
    /**
     * Reports position and progress, then posts itself again after 500 ms. It stops rescheduling
     * once the state leaves PLAYING, and setState also removes any pending run.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state == PlayState.PLAYING) {
                int position = player.getCurrentPosition();
                listener.onPositionChanged(SystemMediaPlayerHelper.this, position);
                listener.onProgressUpdate(SystemMediaPlayerHelper.this, bufferedPercent, position, player.getDuration());
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    SystemMediaPlayerHelper(int id, MediaPlayerHelperListener listener) {
        this.id = id;
        this.listener = listener;
        // The state goes to STOPPED first, which cancels the tick, and only then does the listener
        // hear of the completion.
        player.setOnCompletionListener(mp -> {
            setState(PlayState.STOPPED);
            listener.onCompletion(this);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            bufferedPercent = percent;
            listener.onBufferingUpdate(this, percent);
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            setState(PlayState.STOPPED);
            listener.onError(this, MediaPlayerHelperListener.ErrorType.unknown);
            return true;
        });
    }

    private void setState(PlayState state) {
        this.state = state;
        // Removing pending runs first keeps at most one tick queued. For example, going from
        // PAUSED to PLAYING posts one fresh tick at once.
        handler.removeCallbacks(tick);
        if (state == PlayState.PLAYING) {
            handler.post(tick);
        }
    }

    @Override
    public void play(MusicTrack track, String parent, MusicPlaybackLaunchContext context) {
        playTrack(track, 0, parent, context);
    }

    @Override
    public void playTrack(MusicTrack track, int position, String parent, MusicPlaybackLaunchContext context) {
        // reset returns the player to idle so a new source can be set even in the middle of
        // playback. The prepared flag and buffer percent are cleared because they belonged to the
        // previous track.
        player.reset();
        prepared = false;
        bufferedPercent = 0;
        try {
            // A local file path takes precedence over the remote url.
            player.setDataSource(track.filePath != null ? track.filePath : track.url);
        } catch (Exception e) {
            // If the source cannot be set, playback ends here: the state becomes STOPPED, the
            // listener gets an unknown error, and prepare is never called.
            MusicLogger.error(e);
            setState(PlayState.STOPPED);
            listener.onError(this, MediaPlayerHelperListener.ErrorType.unknown);
            return;
        }
        player.setVolume(volume, volume);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            // Seeks only for a positive start; with 0 the track starts from its beginning.
            if (position > 0) {
                mp.seekTo(position);
            }
            // A pause during preparation leaves the state PAUSED, so the player is prepared but
            // not started. For example, playTrack, then pause before ready, leaves the player
            // unstarted; resume then finds it prepared and starts it.
            if (state == PlayState.PLAYING) {
                mp.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                mp.start();
                // Posts the first tick; the direct assignment before prepareAsync did not post
                // one.
                setState(PlayState.PLAYING);
            }
        });
        // Set directly rather than through setState, so no tick is posted before the prepared
        // callback starts the player.
        state = PlayState.PLAYING;
        player.prepareAsync();
    }

    @Override
    public boolean pause() {
        // Only a playing track can be paused; in any other state this returns false.
        if (state != PlayState.PLAYING) {
            return false;
        }
        // An unprepared player is not paused; the PAUSED state alone stops the prepared callback
        // from starting it.
        if (prepared) {
            player.pause();
        }
        setState(PlayState.PAUSED);
        return true;
    }

    @Override
    public boolean pauseWithCallback(Runnable callback) {
        // The callback runs whether or not pause changed anything.
        boolean paused = pause();
        if (callback != null) {
            callback.run();
        }
        return paused;
    }

    @Override
    public boolean resume() {
        if (state != PlayState.PAUSED) {
            return false;
        }
        // Before preparation this only changes the state; the prepared callback will then see
        // PLAYING and start the player.
        if (prepared) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            player.start();
        }
        setState(PlayState.PLAYING);
        return true;
    }

    @Override
    public void stop() {
        // The player is stopped only when prepared. Clearing prepared afterwards makes seekTo
        // return false and the getters return 0 until the next playTrack.
        if (prepared) {
            player.stop();
        }
        prepared = false;
        setState(PlayState.STOPPED);
    }

    @Override
    public void release() {
        // Setting STOPPED first cancels the tick before the MediaPlayer is released; the helper is
        // not usable afterwards.
        setState(PlayState.STOPPED);
        player.release();
    }

    @Override
    public boolean seekTo(int position) {
        // Seeking before preparation is refused with false; start offsets are passed to playTrack
        // instead.
        if (!prepared) {
            return false;
        }
        player.seekTo(position);
        return true;
    }

    @Override
    public boolean canSkip() {
        return true;
    }

    /** Ends the track at once, as if it had played to its end. */
    @Override
    public boolean skip() {
        // Stops first, so the state is already STOPPED and the tick cancelled when the listener
        // hears of the completion. This always returns true.
        stop();
        listener.onCompletion(this);
        return true;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        player.setVolume(volume, volume);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        // Otherwise the speed is only stored, and it is applied at the next start or resume.
        if (prepared && state == PlayState.PLAYING) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public int getBufferedPercent() {
        return bufferedPercent;
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 before preparation instead of asking the MediaPlayer.
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public PlayState getState() {
        return state;
    }

    @Override
    public InstreamAudioAdPlayer getAdPlayer() {
        return null;
    }
}
