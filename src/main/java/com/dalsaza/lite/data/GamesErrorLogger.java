/*
 * Stateless shared Rx consumer that casts each item to Throwable and passes it to
 * Games.access$300.
 */
package com.dalsaza.lite.data;

import io.reactivex.functions.Consumer;

public final class GamesErrorLogger implements Consumer {
    public static final GamesErrorLogger INSTANCE = new GamesErrorLogger();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        Games.access$300((Throwable) obj);
    }

    private GamesErrorLogger() {
    }
}
