/*
 * Kotlin one-argument function that casts its input to a List and passes it to
 * SendActivity.handleItems; a non-List input throws ClassCastException.
 */
package com.dalsaza.lite;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SendActivityListFunction implements Function1 {

    private final SendActivity activity;

    public SendActivityListFunction(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object input) {
        return activity.handleItems((List) input);
    }
}
