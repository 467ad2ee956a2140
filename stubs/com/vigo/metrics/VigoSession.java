// Stand-in for a Vigo QoS metrics session: what the SDK would send to its server is kept in a local list.
package com.vigo.metrics;

import android.net.Uri;
import android.os.Handler;

import com.vigo.metrics.listeners.VigoHeartbeatDataProvider;
import com.vigo.metrics.listeners.VigoPlayerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VigoSession {
    public final String svcid;
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public volatile boolean stopped;
    public volatile String contentId;

    VigoSession(String svcid) {
        this.svcid = svcid;
    }

    void record(String event) {
        if (!stopped) {
            events.add(event);
        }
    }

    /** Flush. */
    public void a() {
        record("flush");
    }

    public void a(byte shortId, int alpha, int beta, long mu, String data) {
        record("event " + shortId + " " + alpha + " " + beta + " " + mu + " " + data);
    }

    public void a(byte type, int shortId, int alpha, String text) {
        record("text " + type + " " + shortId + " " + alpha + " " + text);
    }

    public void a(byte shortId, String name) {
        record("name " + shortId + " " + name);
    }

    /** End of the API session. */
    public void b() {
        record("end");
        stopped = true;
    }

    /** Starts measuring playback of one content item. */
    public VigoPlayerListener a(Object unused, String contentId, byte classId, boolean unusedFlag,
                                VigoHeartbeatDataProvider provider, Handler handler) {
        this.contentId = contentId;
        record("content " + contentId + " " + classId);
        return new VigoPlayerListener(this);
    }

    public void a(Object unused, byte quality, short height) {
        record("bitrate " + quality + " " + height);
    }

    public void a(Uri host) {
        record("host " + host);
    }

    /** Stops the playback session. */
    public void e() {
        record("stop");
        stopped = true;
    }
}
