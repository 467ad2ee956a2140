/*
 * Wraps a fragment and a boolean as a no-argument function; invoking it calls performAction on
 * that fragment with the stored flag and returns the result.
 */
package com.dalsaza.lite.fragments.t2.c;

import kotlin.jvm.functions.Function0;

public final class DialogsFragmentFunction implements Function0 {
    private final DialogsFragment fragment;
    private final boolean flag;

    public DialogsFragmentFunction(DialogsFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        return this.fragment.performAction(this.flag);
    }
}
