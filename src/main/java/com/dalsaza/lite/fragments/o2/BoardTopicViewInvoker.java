package com.dalsaza.lite.fragments.o2;

import kotlin.jvm.functions.Function0;

/**
 * Wraps one fragment so that each invoke reloads it (W4).
 */
public final class BoardTopicViewInvoker implements Function0<Object> {
    private final BoardTopicViewFragment fragment;

    public BoardTopicViewInvoker(BoardTopicViewFragment boardTopicViewFragment) {
        this.fragment = boardTopicViewFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.W4();
        return kotlin.Unit.INSTANCE;
    }
}
