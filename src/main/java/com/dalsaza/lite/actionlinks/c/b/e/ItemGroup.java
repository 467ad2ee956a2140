/*
 * Presenter contract for a list item built from a Group, with a primary and a secondary callback
 * plus a highlight flag.
 */
package com.dalsaza.lite.actionlinks.c.b.e;

import com.vk.dto.group.Group;
import com.dalsaza.lite.actionlinks.ui.items.ItemBaseContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ItemGroup extends ItemBaseContract {
    void setModel(Group group, Function0<Unit> action, Function0<Unit> secondaryAction, boolean highlighted);

    public static final class Defaults {
        public static Unit performAction(ItemGroup itemGroup) {
            return ItemBaseContract.ItemBaseContractHelpers.runPrimaryAction(itemGroup);
        }

        /**
         * The secondary action goes through runFallbackAction, not the runPrimaryAction helper
         * that performAction uses.
         */
        public static Unit performSecondaryAction(ItemGroup itemGroup) {
            return ItemBaseContract.ItemBaseContractHelpers.runFallbackAction(itemGroup);
        }
    }
}
