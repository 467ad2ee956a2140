/*
 * Three constants: DEFAULT plus two fixed modes, always visible and always hidden.
 */
package com.vk.pullfromtopofrecycler;

public enum PullFromTopMode {
    DEFAULT,
    ALWAYS_VISIBLE,
    ALWAYS_HIDDEN
}
