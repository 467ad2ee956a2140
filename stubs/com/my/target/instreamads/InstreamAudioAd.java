// Stand-in for the myTarget SDK's in-stream audio ad source: it serves no ad.
package com.my.target.instreamads;

public final class InstreamAudioAd {
    public boolean hasSection(String section, int second) {
        return false;
    }

    /** Starts the section's ad on the player; false when there is none to play. */
    public boolean startSection(String section, int second, InstreamAudioAdPlayer player) {
        return false;
    }
}
