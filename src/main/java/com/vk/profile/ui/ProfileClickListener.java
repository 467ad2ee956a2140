/*
 * Forwards each click to the profile fragment's handleClick with the clicked view, so one fragment
 * method handles every view this listener is set on.
 */
package com.vk.profile.ui;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
    private final BaseProfileFragment fragment;

    public ProfileClickListener(BaseProfileFragment baseProfileFragment) {
        this.fragment = baseProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleClick(view);
    }
}
