package com.vk.navigation.fragments;

/** Marks a fragment for its host screen. */
public interface FragmentWithoutStatusBar {}
