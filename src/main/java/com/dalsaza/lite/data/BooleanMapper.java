/*
 * Stateless shared Rx function that casts its input to Boolean and returns whatever
 * Analytics.access$100 makes of it.
 */
package com.dalsaza.lite.data;

import io.reactivex.functions.Function;

public final class BooleanMapper implements Function {
    public static final BooleanMapper INSTANCE = new BooleanMapper();

    private BooleanMapper() {
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        return Analytics.access$100((Boolean) obj);
    }
}
