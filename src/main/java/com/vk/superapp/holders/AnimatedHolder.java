package com.vk.superapp.holders;

/**
 * Holder whose layout animation is triggered explicitly.
 */
public interface AnimatedHolder {

    /**
     * Animate holder layout.
     */
    void animate();
}
