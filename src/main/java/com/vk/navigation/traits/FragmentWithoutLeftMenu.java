package com.vk.navigation.traits;

/** A screen shown without the app's side menu. */
public interface FragmentWithoutLeftMenu {
}
