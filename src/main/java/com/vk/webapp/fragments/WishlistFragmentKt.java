package com.vk.webapp.fragments;

import kotlin.jvm.functions.Function2;

public final class WishlistFragmentKt {
    /**
     * Untyped entry point that passes everything straight to the generic version.
     */
    public static final Object applyIfPresent(Object value, Object argument, Function2 function) {
        return applyIfPresentImpl(value, argument, function);
    }

    // Applies the function only when the argument is present; falls back to the value when the result is null.
    private static final <T, P> T applyIfPresentImpl(T value, P argument, Function2<? super T, ? super P, ? extends T> function) {
        // Example: a null argument returns value without calling function; a non-null argument
        // whose result is null also returns value.
        T result = value;
        if (argument != null) {
            T applied = function.invoke(value, argument);
            return applied != null ? applied : value;
        }
        return result;
    }
}
