package com.vk.profile.ui;

import android.view.View;

import com.dalsaza.lite.fragments.ProfileFragment;
import com.vk.core.fragments.FragmentImpl;
import com.vk.navigation.Navigator;
import com.vk.profile.ui.community.CommunityFragment;

/** The base profile screen: P is its presenter, T the profile it shows. */
public abstract class BaseProfileFragment<P, T> extends FragmentImpl {
    public static final String UID = "uid";
    /** The status bar height over the profile screens, in px. */
    public static int topInset;

    public abstract void handleClick(View view);

    /** Redraws the stories shown with the profile. */
    public abstract void refreshStories();

    /** Opens the profile of the given owner id (a community's page for a negative id). */
    public static class Builder extends Navigator {
        public Builder(int uid) {
            super(uid < 0 ? CommunityFragment.class : ProfileFragment.class);
            args.putInt(UID, uid);
        }
    }
}
