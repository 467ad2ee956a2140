/*
 * Rx consumer that casts each item to Throwable and passes it, with the ResultCallback captured at
 * construction, to Analytics.access$700.
 */
package com.dalsaza.lite.data;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer implements Consumer {
    private final Analytics.ResultCallback callback;

    public ThrowableConsumer(Analytics.ResultCallback callback) {
        this.callback = callback;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        Analytics.access$700(this.callback, (Throwable) obj);
    }
}
