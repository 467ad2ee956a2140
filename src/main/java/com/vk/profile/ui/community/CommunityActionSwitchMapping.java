/*
 * Maps each CommunityAction constant to a fixed case number from 1 to 13, stored at the constant's
 * ordinal, so a switch can branch on these numbers whatever the enum order.
 */
package com.vk.profile.ui.community;

public final class CommunityActionSwitchMapping {
    /**
     * Sized to the enum's constant count; a constant not listed below keeps the default 0, e.g.
     * DELETE's slot holds 1 and MESSAGES's slot holds 13.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[CommunityFragment.CommunityAction.values().length];

    static {
        $EnumSwitchMapping$0[CommunityFragment.CommunityAction.DELETE.ordinal()] = 1;
        $EnumSwitchMapping$0[CommunityFragment.CommunityAction.EDIT_GROUP.ordinal()] = 2;
        $EnumSwitchMapping$0[CommunityFragment.CommunityAction.INVITE.ordinal()] = 3;
        $EnumSwitchMapping$0[CommunityFragment.CommunityAction.SUBSCRIBE.ordinal()] = 4;
        $EnumSwitchMapping$0[CommunityFragment.CommunityAction.SUBSCRIBE_LIVE.ordinal()] = 5;
        $EnumSwitchMapping$0[CommunityFragment.CommunityAction.SUBSCRIBE_PODCASTS.ordinal()] = 6;
        $EnumSwitchMapping$0[CommunityFragment.CommunityAction.FAVORITES_ADD.ordinal()] = 7;
        $EnumSwitchMapping$0[CommunityFragment.CommunityAction.FAVORITES_REMOVE.ordinal()] = 8;
        $EnumSwitchMapping$0[CommunityFragment.CommunityAction.COPY_LINK.ordinal()] = 9;
        $EnumSwitchMapping$0[CommunityFragment.CommunityAction.OPEN_IN_BROWSER.ordinal()] = 10;
        $EnumSwitchMapping$0[CommunityFragment.CommunityAction.STATS.ordinal()] = 11;
        $EnumSwitchMapping$0[CommunityFragment.CommunityAction.EDIT_COMMUNITY_AVATAR.ordinal()] = 12;
        $EnumSwitchMapping$0[CommunityFragment.CommunityAction.MESSAGES.ordinal()] = 13;
    }
}
