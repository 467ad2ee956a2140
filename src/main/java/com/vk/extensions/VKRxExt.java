package com.vk.extensions;

import com.dalsaza.lite.VKActivity;

import io.reactivex.disposables.Disposable;

public class VKRxExt {
    /** The activity disposes it when it is destroyed. */
    public static Disposable disposeOnDestroy(Disposable disposable, VKActivity activity) {
        activity.disposeOnDestroy(disposable);
        return disposable;
    }
}
