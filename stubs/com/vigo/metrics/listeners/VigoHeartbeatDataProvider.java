// Stand-in for the Vigo QoS metrics SDK's heartbeat source: the app's player position.
package com.vigo.metrics.listeners;

public interface VigoHeartbeatDataProvider {
    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();
}
