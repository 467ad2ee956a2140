/*
 * Base request callback that keeps an optional activity or fragment; subclasses supply onSuccess.
 * onError picks a context, preferring the fragment's activity, then the activity, then the app
 * context.
 */
package com.dalsaza.lite.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.vk.api.base.ApiCallback;
import com.vk.api.base.ThrowableExtKt;
import com.vk.api.sdk.exceptions.VKApiExecutionException;
import com.vk.core.util.AppContextHolder;

/** Request callback whose default onError shows the server's message, unless its screen is gone. */
public abstract class SimpleCallback<T> implements ApiCallback<T> {
    private final Activity activity;
    private final Fragment fragment;

    public SimpleCallback() {
        this(null, null);
    }

    public SimpleCallback(Fragment fragment) {
        this(null, fragment);
    }

    SimpleCallback(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onError(VKApiExecutionException error) {
        // With a fragment set, its activity is used even when null, and then the error is dropped
        // without a toast.
        Context context = fragment != null ? fragment.getActivity() : activity != null ? activity : AppContextHolder.context;
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        ThrowableExtKt.showToastError(error);
    }
}
