// Stand-in for the Vigo QoS metrics SDK's player states.
package com.vigo.metrics.content;

public enum VigoPlayerStates {
    STATE_IDLE, STATE_BUFFERING, STATE_READY, STATE_ENDED
}
