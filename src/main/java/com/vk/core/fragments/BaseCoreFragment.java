package com.vk.core.fragments;

import android.content.res.Configuration;

import androidx.annotation.Nullable;

/** Base of the app's own full-screen fragments. */
public class BaseCoreFragment extends FragmentImpl {
    @Override
    public void onConfigurationChanged(@Nullable Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
