package com.vk.navigation;

/** A screen that can bring its list back to the top. */
public interface ScrolledToTop {
    void scrollToTop();
}
