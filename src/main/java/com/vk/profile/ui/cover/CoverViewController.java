/*
 * Keeps two flags of a cover model's validator set in step with the view. Flag 7 is true only
 * while no lock is held; flag 2 follows setActive for non-static covers. lock and unlock change a
 * counter and reapply flag 7, and setModel reapplies it to the new model.
 */
package com.vk.profile.ui.cover;

import common.helpers.ui.validation.ValidatorSet;

import com.vk.profile.data.cover.model.CommunityCoverModel;

public final class CoverViewController {
    private int lockCount;
    private CommunityCoverModel model;

    public final void unlock() {
        // Calls are expected to pair with lock; flag 7 turns true again once the count is zero or
        // below.
        lockCount--;
        updateLockState();
    }

    public final void setModel(CommunityCoverModel communityCoverModel) {
        model = communityCoverModel;
        // Reapplying here makes a model set during a lock start with flag 7 false.
        updateLockState();
    }

    public final void setActive(boolean active) {
        CommunityCoverModel communityCoverModel = model;
        // Null models, static covers and a missing validator set leave the flags untouched.
        if (communityCoverModel != null && !communityCoverModel.isStatic()) {
            ValidatorSet validators = model.getValidators();
            if (validators != null) {
                validators.setValid(2, active);
            }
        }
    }

    public final void lock() {
        lockCount++;
        updateLockState();
    }

    // Validator 7 holds only while no lock is taken.
    public final void updateLockState() {
        // Without a model or validators nothing is applied; the current count takes effect on the
        // next setModel, lock or unlock.
        if (lockCount > 0) {
            CommunityCoverModel communityCoverModel = model;
            if (communityCoverModel != null) {
                ValidatorSet validators = communityCoverModel.getValidators();
                if (validators != null) {
                    validators.setValid(7, false);
                    return;
                }
                return;
            }
            return;
        }
        CommunityCoverModel communityCoverModel2 = model;
        if (communityCoverModel2 != null) {
            ValidatorSet validators2 = communityCoverModel2.getValidators();
            if (validators2 != null) {
                validators2.setValid(7, true);
            }
        }
    }
}
