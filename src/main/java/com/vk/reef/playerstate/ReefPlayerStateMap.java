/*
 * Maps each ReefVideoPlayerState ordinal to a case number from 1 to 4, so a switch over player
 * state can branch on a fixed int.
 */
package com.vk.reef.playerstate;

import com.vk.reef.dto.ReefVideoPlayerState;

/**
 * Ordinal lookup table for switches over {@link ReefVideoPlayerState}.
 */
public final class ReefPlayerStateMap {
    /**
     * Sized by values().length; any state not set in the static block keeps the default 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ReefVideoPlayerState.values().length];

    static {
        $EnumSwitchMapping$0[ReefVideoPlayerState.STATE_IDLE.ordinal()] = 1;
        $EnumSwitchMapping$0[ReefVideoPlayerState.STATE_BUFFERING.ordinal()] = 2;
        $EnumSwitchMapping$0[ReefVideoPlayerState.STATE_READY.ordinal()] = 3;
        $EnumSwitchMapping$0[ReefVideoPlayerState.STATE_ENDED.ordinal()] = 4;
    }
}
