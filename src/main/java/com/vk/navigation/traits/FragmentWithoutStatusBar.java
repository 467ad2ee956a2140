package com.vk.navigation.traits;

/** A full-screen screen: the status bar is hidden while it shows. */
public interface FragmentWithoutStatusBar {
}
