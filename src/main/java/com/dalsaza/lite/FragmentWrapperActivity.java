/*
 * Hosts a single fragment in the content view. On a fresh start it creates the fragment named by
 * the class extra, gives it the navigator's bundle and adds it. On every create it then applies
 * the orientation and status bar color that the shown fragment asks for. Back goes to the fragment
 * first.
 */
package com.dalsaza.lite;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalsaza.lite.fragments.ProfileFragment;
import com.vk.core.fragments.FragmentImpl;
import com.vk.navigation.NavigatorKeys;
import com.vk.navigation.markers.FragmentWithCustomOrientation;
import com.vk.navigation.markers.FragmentWithCustomStatusBar;

/** The fragment host: shows the fragment class named in its Intent, with the navigator's arguments. */
public class FragmentWrapperActivity extends VKActivity {
    public static final String EXTRA_CLASS = "class";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(EXTRA_CLASS);
            if (name == null) {
                // started from the launcher: the signed-in user's profile
                name = ProfileFragment.class.getName();
            }
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            fragment.setArguments(getIntent().getBundleExtra(NavigatorKeys.EXTRA_BUNDLE));
            // commitNow is used so that findFragmentById below already sees the new fragment.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // This marker is checked only on the first create. The marker checked below also
            // applies after a restore, and it wins if a fragment implements both.
            if (fragment instanceof com.vk.navigation.fragments.FragmentWithCustomOrientation) {
                setRequestedOrientation(((com.vk.navigation.fragments.FragmentWithCustomOrientation) fragment).getLockedOrientation());
            }
        }
        Fragment shown = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (shown instanceof FragmentWithCustomOrientation) {
            setRequestedOrientation(((FragmentWithCustomOrientation) shown).getCustomOrientation());
        }
        if (shown instanceof FragmentWithCustomStatusBar && ((FragmentWithCustomStatusBar) shown).isStatusBarEnabled()) {
            getWindow().setStatusBarColor(((FragmentWithCustomStatusBar) shown).getStatusBarColor());
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // A FragmentImpl that returns true has consumed the back press. Any other fragment, or no
        // fragment, leaves it to the activity.
        if (!(fragment instanceof FragmentImpl) || !((FragmentImpl) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
