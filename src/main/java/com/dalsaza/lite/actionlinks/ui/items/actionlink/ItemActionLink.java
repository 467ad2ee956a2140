/*
 * Presenter contract for one action-link item. setModel supplies the link, its view and click
 * counts, two actions and three display flags. setModelWithDefaults lets callers leave out
 * arguments by setting mask bits, and the action runners reuse the lock-aware logic of
 * ItemBaseContract.
 */
package com.dalsaza.lite.actionlinks.ui.items.actionlink;

import com.vk.dto.actionlinks.ActionLink;
import com.dalsaza.lite.actionlinks.ui.items.ItemBaseContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ItemActionLink extends ItemBaseContract {
    void setModel(ActionLink actionLink, int views, int clicks, Function0<Unit> action, Function0<Unit> secondaryAction, boolean selectionVisible, boolean placeholderVisible, boolean itemClickEnabled);

    public static final class ItemActionLinkHelpers {
        // Replaces each argument whose bit is set in the mask with its default value.
        public static void setModelWithDefaults(ItemActionLink link, ActionLink actionLink, int views, int clicks, Function0 action, Function0 secondaryAction, boolean selectionVisible, boolean placeholderVisible, boolean itemClickEnabled, int defaultsMask, Object marker) {
            // Only a null marker lets defaults be applied; any non-null marker falls through to
            // the exception below.
            if (marker == null) {
                // Bit values map in order: 2 views, 4 clicks, 8 action, 16 secondaryAction, 32
                // selectionVisible, 64 placeholderVisible, 128 itemClickEnabled. actionLink has no
                // bit and is always passed through unchanged. For example, mask 6 (2 + 4) sets
                // views and clicks to 0 and keeps every other argument as given.
                if ((defaultsMask & 2) != 0) {
                    views = 0;
                }
                if ((defaultsMask & 4) != 0) {
                    clicks = 0;
                }
                if ((defaultsMask & 8) != 0) {
                    action = null;
                }
                if ((defaultsMask & 16) != 0) {
                    secondaryAction = null;
                }
                if ((defaultsMask & 32) != 0) {
                    selectionVisible = false;
                }
                if ((defaultsMask & 64) != 0) {
                    placeholderVisible = false;
                }
                if ((defaultsMask & 128) != 0) {
                    // Unlike the other flags, itemClickEnabled defaults to true, so clicks stay
                    // enabled when it is left out.
                    itemClickEnabled = true;
                }
                link.setModel(actionLink, views, clicks, action, secondaryAction, selectionVisible, placeholderVisible, itemClickEnabled);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setModel");
        }

        public static Unit runPrimaryAction(ItemActionLink link) {
            return ItemBaseContract.ItemBaseContractHelpers.runPrimaryAction(link);
        }

        public static Unit runFallbackAction(ItemActionLink link) {
            return ItemBaseContract.ItemBaseContractHelpers.runFallbackAction(link);
        }
    }
}
