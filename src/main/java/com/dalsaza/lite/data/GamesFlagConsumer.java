/*
 * Rx consumer that passes each item, uncast, to Games.access$400 along with the boolean captured
 * when the consumer was built.
 */
package com.dalsaza.lite.data;

import io.reactivex.functions.Consumer;

public final class GamesFlagConsumer implements Consumer {
    private final boolean flag;

    public GamesFlagConsumer(boolean flag) {
        this.flag = flag;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        Games.access$400(this.flag, obj);
    }
}
