package com.vk.profile.data.cover.model;

import common.helpers.ui.validation.ValidatorSet;

/** A community's cover; a live (non-static) cover plays while its play validators are all valid. */
public class CommunityCoverModel {
    private final boolean isStatic;
    public final ValidatorSet playValidators;

    public CommunityCoverModel(boolean isStatic) {
        this.isStatic = isStatic;
        playValidators = isStatic ? null : new ValidatorSet();
    }

    public boolean isStatic() {
        return isStatic;
    }

    public ValidatorSet getValidators() {
        return playValidators;
    }
}
