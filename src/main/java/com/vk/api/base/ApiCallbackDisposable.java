package com.vk.api.base;

import android.content.Context;

import com.vk.api.sdk.exceptions.VKApiExecutionException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/** A request joined to its callback; execute() starts it, and the returned Disposable drops the result. */
public class ApiCallbackDisposable {
    private final ApiRequest<?> request;
    private final ApiCallback callback;
    private Context context;

    ApiCallbackDisposable(ApiRequest<?> request, ApiCallback<?> callback) {
        this.request = request;
        this.callback = callback;
    }

    /** The context that hosts the captcha prompt, if the server asks for one. */
    public ApiCallbackDisposable withContext(Context context) {
        this.context = context;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Disposable execute() {
        return ApiRequest.toObservable(request, context, 1, AndroidSchedulers.mainThread()).subscribe(
                result -> callback.onSuccess(result),
                t -> callback.onError(t instanceof VKApiExecutionException ? (VKApiExecutionException) t
                        : new VKApiExecutionException(-1, request.getMethod(), String.valueOf(t))));
    }
}
