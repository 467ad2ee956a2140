package com.dalsaza.lite.fragments.messages.chat_settings;

import com.vk.im.engine.models.MemberType;

// Ordinal lookup table for switches over MemberType
public final class MemberTypeSwitchMap {
    /**
     * Only USER is mapped to 1; every other MemberType stays 0 and takes the default branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MemberType.values().length];

    static {
        $EnumSwitchMapping$0[MemberType.USER.ordinal()] = 1;
    }
}
