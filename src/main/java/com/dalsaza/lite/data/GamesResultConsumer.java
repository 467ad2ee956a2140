/*
 * Stateless shared Rx consumer that forwards each item to Games.access$200 without casting it, so
 * any item type gets through here.
 */
package com.dalsaza.lite.data;

import io.reactivex.functions.Consumer;

public final class GamesResultConsumer implements Consumer {
    public static final GamesResultConsumer INSTANCE = new GamesResultConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        Games.access$200(obj);
    }

    private GamesResultConsumer() {
    }
}
