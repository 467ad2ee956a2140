package com.vk.api.base;

import com.vk.api.sdk.exceptions.VKApiExecutionException;

/** Result of an ApiRequest started by withCallback(..).execute(), delivered on the main thread. */
public interface ApiCallback<T> {
    void onSuccess(T result);

    void onError(VKApiExecutionException error);
}
