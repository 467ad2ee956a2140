package com.vk.bridges;

import android.content.Context;

import com.vk.profile.ui.BaseProfileFragment;

/** Opens user screens from parts that do not know the profile screen. */
public class UsersBridge {
    private static final UsersBridge INSTANCE = new UsersBridge();

    public static UsersBridge get() {
        return INSTANCE;
    }

    /** Opens the profile of uid; ref and the trailing tracking arguments are not used by the profile screen. */
    public void openProfile(Context context, int uid, boolean fromSearch, String ref, Object trackCode, Object extra) {
        new BaseProfileFragment.Builder(uid).go(context);
    }
}
