package com.vk.core.ui.themes;

/** Colouring of the system navigation bar. */
public enum NavigationBarStyle {
    LIGHT, DARK
}
