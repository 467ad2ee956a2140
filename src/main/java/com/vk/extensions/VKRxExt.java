package com.vk.extensions;

import android.content.Context;

import com.dalsaza.lite.VKActivity;

import io.reactivex.disposables.Disposable;

public class VKRxExt {
    /** The activity disposes it when it is destroyed. */
    public static Disposable disposeOnDestroy(Disposable disposable, VKActivity activity) {
        activity.disposeOnDestroy(disposable);
        return disposable;
    }

    /** Disposed with the context's activity when that is a VKActivity. */
    public static Disposable bindToContext(Disposable disposable, Context context) {
        if (context instanceof VKActivity) {
            ((VKActivity) context).disposeOnDestroy(disposable);
        }
        return disposable;
    }
}
