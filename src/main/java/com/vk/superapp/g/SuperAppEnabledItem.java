/*
 * Abstract item whose enabled flag is set once in the constructor and never changes afterwards.
 */
package com.vk.superapp.g;

/**
 * Item carrying an enabled flag.
 */
public abstract class SuperAppEnabledItem extends SuperAppItems {

    private final boolean enabled;

    public SuperAppEnabledItem(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
