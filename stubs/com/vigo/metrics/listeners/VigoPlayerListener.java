// Stand-in for the Vigo QoS metrics SDK's player listener: each player event goes to its session's local list.
package com.vigo.metrics.listeners;

import com.vigo.metrics.VigoSession;
import com.vigo.metrics.content.VigoPlayerStates;

public class VigoPlayerListener {
    private final VigoSession session;

    public VigoPlayerListener(VigoSession session) {
        this.session = session;
    }

    private void record(String event) {
        if (!session.stopped) {
            session.events.add(event);
        }
    }

    public void a(boolean playWhenReady, VigoPlayerStates state, long duration, long position, int buffered) {
        record("state " + state + " " + playWhenReady);
    }

    /** Play. */
    public void b(long duration, long position) {
        record("play " + position);
    }

    /** Pause. */
    public void a(long duration, long position) {
        record("pause " + position);
    }

    /** Release. */
    public void c(long duration, long position) {
        record("release " + position);
    }

    public void a(boolean auto, int bitrate, int height, long duration, long position) {
        record("tracks " + bitrate + " " + height);
    }

    public void a(boolean loading) {
        record("loading " + loading);
    }

    public void a(Throwable error) {
        record("error " + error);
    }

    public void a(int reason, long position, long duration, long oldPosition) {
        record("seek " + oldPosition + " " + position);
    }
}
