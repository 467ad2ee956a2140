/*
 * Gives switch statements over BackgroundWork a case number for each value: ALLOWED is 1,
 * PARTIALLY_ALLOWED is 2 and FORBIDDEN is 3, and any other constant keeps 0.
 */
package com.vk.webapp.bridges;

import com.vk.webapp.internal.data.BackgroundWork;

// Maps BackgroundWork ordinals to switch cases.
public final class BackgroundWorkOrdinalMap {
    public static final int[] $EnumSwitchMapping$0 = new int[BackgroundWork.values().length];

    static {
        $EnumSwitchMapping$0[BackgroundWork.ALLOWED.ordinal()] = 1;
        $EnumSwitchMapping$0[BackgroundWork.PARTIALLY_ALLOWED.ordinal()] = 2;
        $EnumSwitchMapping$0[BackgroundWork.FORBIDDEN.ordinal()] = 3;
    }
}
