/*
 * Kotlin no-argument function that gets its value by calling createResult on the SendActivity it
 * holds and returns that result unchanged.
 */
package com.dalsaza.lite;

import kotlin.jvm.functions.Function0;

public final class SendActivityFunction implements Function0 {

    private final SendActivity activity;

    public SendActivityFunction(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return activity.createResult();
    }
}
