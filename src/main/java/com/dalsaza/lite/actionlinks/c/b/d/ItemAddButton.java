/*
 * Presenter contract for a button item whose model is a title string resource, a disabled flag, a
 * primary and a secondary callback, and a highlight flag.
 */
package com.dalsaza.lite.actionlinks.c.b.d;

import androidx.annotation.StringRes;

import com.dalsaza.lite.actionlinks.ui.items.ItemBaseContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ItemAddButton extends ItemBaseContract {
    void setModel(@StringRes int titleRes, boolean disabled, Function0<Unit> action, Function0<Unit> secondaryAction, boolean highlighted);

    public static final class Defaults {
        /**
         * Returns whatever Unit the shared primary-action helper gives back.
         */
        public static Unit performAction(ItemAddButton itemAddButton) {
            return ItemBaseContract.ItemBaseContractHelpers.runPrimaryAction(itemAddButton);
        }
    }
}
