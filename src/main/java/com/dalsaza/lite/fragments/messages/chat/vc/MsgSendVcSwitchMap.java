/*
 * Builds two int arrays once, when the class loads. Each is indexed by enum ordinal and turns each
 * listed constant into a small case number for a switch.
 */
package com.dalsaza.lite.fragments.messages.chat.vc;

import com.vk.im.engine.models.WritePermission;

// Ordinal lookup tables for switches over MsgSendVc.State and WritePermission
public final class MsgSendVcSwitchMap {
    /**
     * Sized by values().length, so every State ordinal is a valid index; constants not listed
     * below stay 0, which matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MsgSendVc.State.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Example: the slot at KICKED's ordinal holds 2, so a switch on the looked-up value takes
        // case 2 wherever KICKED sits in the enum.
        $EnumSwitchMapping$0[MsgSendVc.State.DISABLED.ordinal()] = 1;
        $EnumSwitchMapping$0[MsgSendVc.State.KICKED.ordinal()] = 2;
        $EnumSwitchMapping$0[MsgSendVc.State.CHANNEL.ordinal()] = 3;
        $EnumSwitchMapping$0[MsgSendVc.State.EDITING.ordinal()] = 4;
        $EnumSwitchMapping$0[MsgSendVc.State.MSG_REQUEST.ordinal()] = 5;
        // Filled after the State table. The eleven listed permissions get 1 to 11, and any other
        // WritePermission reads 0.
        $EnumSwitchMapping$1 = new int[WritePermission.values().length];
        $EnumSwitchMapping$1[WritePermission.DISABLED_SENDER_KICKED.ordinal()] = 1;
        $EnumSwitchMapping$1[WritePermission.DISABLED_SENDER_LEFT.ordinal()] = 2;
        $EnumSwitchMapping$1[WritePermission.DISABLED_SENDER_FORBIDDEN.ordinal()] = 3;
        $EnumSwitchMapping$1[WritePermission.DISABLED_RECEIVER_PRIVACY_SETTINGS.ordinal()] = 4;
        $EnumSwitchMapping$1[WritePermission.DISABLED_RECEIVER_PERMISSION_REQUIRED.ordinal()] = 5;
        $EnumSwitchMapping$1[WritePermission.DISABLED_RECEIVER_ACCESS_DENIED.ordinal()] = 6;
        $EnumSwitchMapping$1[WritePermission.DISABLED_RECEIVER_MSG_NOT_ENABLED.ordinal()] = 7;
        $EnumSwitchMapping$1[WritePermission.DISABLED_RECEIVER_DELETED.ordinal()] = 8;
        $EnumSwitchMapping$1[WritePermission.DISABLED_COMMUNITY_CHAT.ordinal()] = 9;
        $EnumSwitchMapping$1[WritePermission.DISABLED_UNAVAILABLE.ordinal()] = 10;
        $EnumSwitchMapping$1[WritePermission.DISABLED_UNKNOWN.ordinal()] = 11;
    }
}
