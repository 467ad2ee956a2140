package com.vk.core.ui;

/** Tells card decorations where each row stands in its block: 2 first, 4 last, 1 in between, 0 none. */
public interface Provider {
    int getBlockType(int position);
}
