package com.vk.core.fragments;

/** Base of the app's list screens. */
public class BaseFragment extends FragmentImpl {
}
