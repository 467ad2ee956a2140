/*
 * A selection variant of the dialogs fragment that adds no behaviour of its own. Its builder marks
 * the navigation arguments for select mode and hidden bottom navigation, and can nest a caller's
 * bundle.
 */
package com.dalsaza.lite.fragments.t2.c;

import android.os.Bundle;

import com.vk.navigation.Navigator;
import com.vk.navigation.NavigatorKeys;
import com.vk.navigation.markers.FragmentWithoutBottomMenuBar;

public final class DialogsSelectionFragment extends DialogsFragment implements FragmentWithoutBottomMenuBar {

    public static final class Builder extends DialogsFragment.Builder {
        public Builder() {
            super(DialogsSelectionFragment.class);
            ((Navigator) this).args.putBoolean(NavigatorKeys.SELECT, true);
            ((Navigator) this).args.putBoolean("no_bottom_navigation", true);
        }

        /**
         * Stores the given bundle under EXTRA_BUNDLE and returns the same builder, so calls can be
         * chained.
         */
        public final Builder withArguments(Bundle args) {
            ((Navigator) this).args.putBundle(NavigatorKeys.EXTRA_BUNDLE, args);
            return this;
        }
    }
}
