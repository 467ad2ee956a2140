/*
 * Stateless shared Rx consumer that casts each item to Throwable and hands it to Games.access$500,
 * so other item types fail the cast.
 */
package com.dalsaza.lite.data;

import io.reactivex.functions.Consumer;

public final class GamesFailureConsumer implements Consumer {
    public static final GamesFailureConsumer INSTANCE = new GamesFailureConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        Games.access$500((Throwable) obj);
    }

    private GamesFailureConsumer() {
    }
}
