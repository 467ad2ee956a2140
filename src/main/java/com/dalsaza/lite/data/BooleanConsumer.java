/*
 * Rx consumer that casts each emitted item to Boolean and passes it, together with the
 * ResultCallback captured at construction, to Analytics.access$600.
 */
package com.dalsaza.lite.data;

import io.reactivex.functions.Consumer;

public final class BooleanConsumer implements Consumer {
    private final Analytics.ResultCallback callback;

    public BooleanConsumer(Analytics.ResultCallback callback) {
        this.callback = callback;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        Analytics.access$600(this.callback, (Boolean) obj);
    }
}
