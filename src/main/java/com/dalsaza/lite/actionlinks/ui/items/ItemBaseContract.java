/*
 * Contract for an item that has a primary and a fallback action guarded by a TimeoutLock, and that
 * can be shown, hidden and started. The helpers run either action only while the lock is not held.
 * They read the lock state but never take the lock, so locking is left to the implementation.
 */
package com.dalsaza.lite.actionlinks.ui.items;

import common.mvp.base.BaseContract;

import com.vk.core.util.TimeoutLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ItemBaseContract extends BaseContract {
    Function0<Unit> getPrimaryAction();

    Function0<Unit> getFallbackAction();

    TimeoutLock getTimeoutLock();

    Unit hide();

    Unit show();

    void start();

    void setPrimaryAction(Function0<Unit> action);

    public final class ItemBaseContractHelpers {
        public static void reset(ItemBaseContract contract) {
        }

        // While the lock is held the action is skipped and Unit is returned.
        public static Unit runPrimaryAction(ItemBaseContract contract) {
            Unit result;
            // There are three outcomes. A held lock gives Unit.INSTANCE, a free lock with no
            // action gives null, and otherwise the result is whatever the action returns. Callers
            // can therefore tell a skipped call (Unit) from a missing action (null).
            if (!contract.getTimeoutLock().isLocked()) {
                Function0<Unit> action = contract.getPrimaryAction();
                if (action != null) {
                    // The action runs synchronously on the caller's thread, and any exception it
                    // throws propagates to the caller.
                    result = (Unit) action.invoke();
                } else {
                    result = null;
                }
            } else {
                result = Unit.INSTANCE;
            }
            return result;
        }

        // While the lock is held the action is skipped and Unit is returned.
        public static Unit runFallbackAction(ItemBaseContract contract) {
            Unit result;
            // Same three outcomes as the primary runner, but read from getFallbackAction.
            if (!contract.getTimeoutLock().isLocked()) {
                Function0<Unit> action = contract.getFallbackAction();
                if (action != null) {
                    result = (Unit) action.invoke();
                } else {
                    result = null;
                }
            } else {
                result = Unit.INSTANCE;
            }
            return result;
        }
    }
}
