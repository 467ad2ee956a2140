/*
 * Runs a contextual action mode for a ProfileFragment. It inflates the profile action menu, sends
 * share and copy taps to the fragment, and on teardown resets the fragment's actionMode field and
 * hides its overlay view, both of which it writes directly.
 */
package com.dalsaza.lite.general.fragments;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.dalsaza.lite.R;
import com.dalsaza.lite.fragments.ProfileFragment;

public class ProfileActionModeCallback
    implements ActionMode.Callback
{
    final ProfileFragment fragment;
    public ProfileActionModeCallback(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        switch(item.getItemId())
        {
        // Share maps to the fragment's secondary action and copy to its primary one.
        case R.id.profile_action_share: 
            fragment.onActionModeSecondaryClick();
            break;

        case R.id.profile_action_copy: 
            fragment.onActionModePrimaryClick();
            break;

        default:
            return false;
        }
        // Finishing the mode after a handled item makes the framework call onDestroyActionMode,
        // which restores the fragment state.
        mode.finish();
        return true;
    }

    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        mode.getMenuInflater().inflate(R.menu.profile_action_mode, menu);
        return true;
    }

    public void onDestroyActionMode(ActionMode mode)
    {
        fragment.actionMode = null;
        // 8 is View.GONE, so the overlay is hidden along with the mode.
        fragment.actionModeOverlay.setVisibility(8);
    }

    public boolean onPrepareActionMode(ActionMode actionmode, Menu menu)
    {
        // Returning false tells the framework the menu was not changed in this step.
        return false;
    }
}
