package com.dalsaza.lite.fragments.o2;

import kotlin.jvm.functions.Function0;

/**
 * Wraps one fragment so that each invoke returns that fragment's W4() result.
 */
public final class BoardTopicViewInvoker implements Function0<Object> {
    private final BoardTopicViewFragment fragment;

    public BoardTopicViewInvoker(BoardTopicViewFragment boardTopicViewFragment) {
        this.fragment = boardTopicViewFragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.W4();
    }
}
