/*
 * Holds one app-wide ImBridge, created eagerly. Its single UsersBridge opens a user's profile
 * screen by id.
 */
package com.vk.im.ui.bridges;

import android.content.Context;

import com.vk.profile.ui.BaseProfileFragment;

/** What the messenger screens ask of the rest of the app. */
public final class ImBridge {
    private static final ImBridge INSTANCE = new ImBridge();
    private final UsersBridge users = new UsersBridge();

    public static ImBridge instance() {
        return INSTANCE;
    }

    public UsersBridge usersBridge() {
        return users;
    }

    public static final class UsersBridge {
        public void openProfile(Context context, int id) {
            // Builds the profile screen for the id and starts it from the given context.
            new BaseProfileFragment.Builder(id).go(context);
        }
    }
}
