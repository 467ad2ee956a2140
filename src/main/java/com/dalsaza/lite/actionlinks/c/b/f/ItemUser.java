/*
 * Presenter contract for a list item built from a UserProfile; setModel takes the profile, a
 * primary and a secondary callback, and a highlight flag.
 */
package com.dalsaza.lite.actionlinks.c.b.f;

import com.vk.dto.user.UserProfile;
import com.dalsaza.lite.actionlinks.ui.items.ItemBaseContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ItemUser extends ItemBaseContract {
    void setModel(UserProfile userProfile, Function0<Unit> action, Function0<Unit> secondaryAction, boolean highlighted);

    public static final class Defaults {
        public static Unit performAction(ItemUser itemUser) {
            return ItemBaseContract.ItemBaseContractHelpers.runPrimaryAction(itemUser);
        }

        /**
         * Routed to runFallbackAction, unlike performAction, which uses runPrimaryAction.
         */
        public static Unit performSecondaryAction(ItemUser itemUser) {
            return ItemBaseContract.ItemBaseContractHelpers.runFallbackAction(itemUser);
        }
    }
}
