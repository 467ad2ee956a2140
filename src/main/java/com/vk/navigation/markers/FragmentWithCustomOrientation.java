package com.vk.navigation.markers;

/** A screen shown in its own orientation (an ActivityInfo.SCREEN_ORIENTATION_* value). */
public interface FragmentWithCustomOrientation {
    int getCustomOrientation();
}
