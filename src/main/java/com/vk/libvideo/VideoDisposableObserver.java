package com.vk.libvideo;

import android.content.Context;

import com.vk.api.base.ThrowableExtKt;

import io.reactivex.observers.DisposableObserver;

/** An observer of one video request: the result goes to onSuccess, an error to a toast. */
public class VideoDisposableObserver<T> extends DisposableObserver<T> {
    protected final Context context;

    public VideoDisposableObserver(Context context) {
        this.context = context;
    }

    public void onSuccess(T result) {
    }

    @Override
    public final void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        ThrowableExtKt.showToastError(e);
    }

    @Override
    public void onComplete() {
    }
}
