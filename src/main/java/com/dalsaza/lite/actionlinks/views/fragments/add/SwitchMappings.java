/*
 * Lookup tables that turn enum ordinals into small case numbers, so switches over
 * ItemSearchListener.Mode and AL.SourceType can branch on ints.
 */
package com.dalsaza.lite.actionlinks.views.fragments.add;

import com.dalsaza.lite.actionlinks.AL;
import com.dalsaza.lite.actionlinks.views.holders.search.ItemSearch;

public final class SwitchMappings {
    /**
     * Indexed by Mode ordinal: USER maps to 1 and LINK to 2; an unset entry stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ItemSearch.ItemSearchListener.Mode.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[ItemSearch.ItemSearchListener.Mode.USER.ordinal()] = 1;
        $EnumSwitchMapping$0[ItemSearch.ItemSearchListener.Mode.LINK.ordinal()] = 2;
        // Both SourceType tables hold the same mapping, Live to 1 and Video to 2, with every other
        // constant left at 0.
        $EnumSwitchMapping$1 = new int[AL.SourceType.values().length];
        $EnumSwitchMapping$1[AL.SourceType.Live.ordinal()] = 1;
        $EnumSwitchMapping$1[AL.SourceType.Video.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[AL.SourceType.values().length];
        $EnumSwitchMapping$2[AL.SourceType.Live.ordinal()] = 1;
        $EnumSwitchMapping$2[AL.SourceType.Video.ordinal()] = 2;
    }
}
