package com.vk.navigation.markers;

/** A screen shown without the app's bottom menu bar. */
public interface FragmentWithoutBottomMenuBar {
}
