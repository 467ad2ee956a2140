/*
 * Presenter contract for a hint item built from a text resource and two optional callbacks, with
 * its view attached through setView.
 */
package com.dalsaza.lite.actionlinks.views.holders.hint;

import androidx.annotation.StringRes;

import com.dalsaza.lite.actionlinks.ui.items.ItemBaseContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ItemHint extends ItemBaseContract {
    void setModel(@StringRes int textRes, Function0<Unit> action, Function0<Unit> secondaryAction);

    void setView(ItemHint1 itemHint1);

    public static final class Defaults {
        // Bits 2 and 4 of the mask mark the actions left out by the caller
        public static void setModel$default(ItemHint itemHint, int textRes, Function0 action, Function0 secondaryAction, int mask, Object handler) {
            // Only a null handler is accepted; any other value ends in
            // UnsupportedOperationException without calling setModel.
            if (handler == null) {
                if ((mask & 2) != 0) {
                    action = null;
                }
                if ((mask & 4) != 0) {
                    secondaryAction = null;
                }
                // Bit 1 is never checked, so textRes is always passed as given; a mask of 6 nulls
                // both actions, while a mask of 2 nulls only action.
                itemHint.setModel(textRes, action, secondaryAction);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setModel");
        }
    }
}
