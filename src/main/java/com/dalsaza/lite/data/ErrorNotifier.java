/*
 * Rx consumer that casts each item to Throwable and reports it through the onError method of the
 * ErrorHandler given at construction.
 */
package com.dalsaza.lite.data;

import io.reactivex.functions.Consumer;

public final class ErrorNotifier implements Consumer {
    private final Analytics.ErrorHandler handler;

    public ErrorNotifier(Analytics.ErrorHandler handler) {
        this.handler = handler;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        this.handler.onError((Throwable) obj);
    }
}
