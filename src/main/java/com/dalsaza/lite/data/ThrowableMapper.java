/*
 * Stateless shared Rx function that casts its input to Throwable and returns the value
 * Analytics.access$200 produces from it.
 */
package com.dalsaza.lite.data;

import io.reactivex.functions.Function;

public final class ThrowableMapper implements Function {
    public static final ThrowableMapper INSTANCE = new ThrowableMapper();

    private ThrowableMapper() {
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        return Analytics.access$200((Throwable) obj);
    }
}
