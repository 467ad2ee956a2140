// Stand-in for the Vigo QoS metrics SDK's set-up: it keeps the service ids and opens sessions that record locally.
package com.vigo.metrics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class VigoBootstrapBuilder {
    public final String userId;
    public final List<String> svcids = new ArrayList<>();
    public final List<VigoSession> sessions = new ArrayList<>();
    public String apiSvcid;
    public String voipSvcid;
    public String userAgent;

    public VigoBootstrapBuilder(Context context, String userId) {
        this.userId = userId;
    }

    /** A new session for the service id. */
    public VigoSession a(String svcid) {
        VigoSession session = new VigoSession(svcid);
        sessions.add(session);
        return session;
    }

    public VigoBootstrapBuilder b(String svcid) {
        apiSvcid = svcid;
        return this;
    }

    public VigoBootstrapBuilder c(String svcid) {
        svcids.add(svcid);
        return this;
    }

    public VigoBootstrapBuilder d(String svcid) {
        voipSvcid = svcid;
        return this;
    }

    /** The app's user agent, as its text. */
    public VigoBootstrapBuilder a(Object agent) {
        userAgent = String.valueOf(agent);
        return this;
    }
}
