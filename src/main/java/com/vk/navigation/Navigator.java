/*
 * Holds a fragment class and its arguments. It either builds the fragment directly or starts
 * FragmentWrapperActivity with the class name and the argument bundle as extras. Builders extend
 * it and write their own keys into args. Every open method goes through createIntent, so all of
 * them carry the same extras.
 */
package com.vk.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalsaza.lite.FragmentWrapperActivity;

/** Opens a fragment with its arguments in the app's fragment host activity. */
public class Navigator {
    /**
     * setTitle and subclass builders fill this before an open call, and this same bundle goes into
     * each intent.
     */
    public final android.os.Bundle args = new android.os.Bundle();
    private final Class<? extends Fragment> fragmentClass;

    public Navigator(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public Navigator setTitle(CharSequence title) {
        args.putCharSequence(NavigatorKeys.TITLE, title);
        return this;
    }

    public Fragment createFragment() {
        Fragment fragment;
        try {
            // The class needs a public no-argument constructor, and any reflection failure is
            // rethrown as IllegalStateException.
            fragment = fragmentClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A copy, so keys written to this navigator afterwards do not change the fragment's
        // arguments.
        fragment.setArguments(new android.os.Bundle(args));
        return fragment;
    }

    public Intent createIntent(Context context) {
        return new Intent(context, FragmentWrapperActivity.class)
                .putExtra(FragmentWrapperActivity.EXTRA_CLASS, fragmentClass.getName())
                .putExtra(NavigatorKeys.EXTRA_BUNDLE, args);
    }

    public boolean open(Context context) {
        Intent intent = createIntent(context);
        if (!(context instanceof Activity)) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Returns true in every case, and go only delegates here.
        return true;
    }

    public boolean go(Context context) {
        return open(context);
    }

    public void openForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    public void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.requireContext()), requestCode);
    }

    public void openFromFragment(Fragment fragment, int requestCode) {
        startForResult(fragment, requestCode);
    }
}
