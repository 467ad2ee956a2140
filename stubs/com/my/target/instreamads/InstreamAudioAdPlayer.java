// Stand-in for the myTarget SDK's in-stream audio ad player type: the app's ad player implements it.
package com.my.target.instreamads;

public interface InstreamAudioAdPlayer {
}
