/*
 * Table built the same way as the init package's copy: during static initialisation, each listed
 * ServiceType ordinal is mapped to its case number.
 */
package com.vk.socialgraph.list;

import com.vk.socialgraph.SocialGraphUtils;

// Switch case indices for SocialGraphUtils.ServiceType.
public final class ListServiceTypeMapping {
    /**
     * The array length equals the number of ServiceType constants, so any ordinal is in range.
     * Unlisted constants read as 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SocialGraphUtils.ServiceType.values().length];

    static {
        $EnumSwitchMapping$0[SocialGraphUtils.ServiceType.FACEBOOK.ordinal()] = 1;
        $EnumSwitchMapping$0[SocialGraphUtils.ServiceType.TWITTER.ordinal()] = 2;
        $EnumSwitchMapping$0[SocialGraphUtils.ServiceType.OK.ordinal()] = 3;
        $EnumSwitchMapping$0[SocialGraphUtils.ServiceType.GMAIL.ordinal()] = 4;
        $EnumSwitchMapping$0[SocialGraphUtils.ServiceType.CONTACTS.ordinal()] = 5;
    }
}
