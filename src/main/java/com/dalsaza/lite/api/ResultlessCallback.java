package com.dalsaza.lite.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** Callback of a request whose result carries nothing but success. */
public abstract class ResultlessCallback extends SimpleCallback<Object> {
    public ResultlessCallback(Activity activity) {
        super(activity, null);
    }

    public ResultlessCallback(Fragment fragment) {
        super(null, fragment);
    }

    public abstract void onSuccess();

    @Override
    public final void onSuccess(Object result) {
        onSuccess();
    }
}
