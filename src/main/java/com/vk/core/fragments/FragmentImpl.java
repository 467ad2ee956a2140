package com.vk.core.fragments;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

/** The app's base fragment: shown in the fragment host, or as a dialog. */
public class FragmentImpl extends DialogFragment {

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public void setResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }

    /** A cancelled fragment finishes with RESULT_CANCELED. */
    public void setCancelled(boolean cancelled) {
        if (cancelled) {
            setResult(Activity.RESULT_CANCELED);
        }
    }

    public boolean canFinish() {
        return getActivity() != null;
    }

    public void finish() {
        if (getShowsDialog() && getDialog() != null) {
            dismiss();
        } else if (canFinish()) {
            requireActivity().finish();
        }
    }

    /** True when the fragment took the back press itself. */
    public boolean onBackPressed() {
        return false;
    }
}
