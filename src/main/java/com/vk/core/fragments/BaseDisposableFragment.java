package com.vk.core.fragments;

/** A fragment whose subscriptions are bound to it (com.vk.extensions.bindTo) and end when it is destroyed. */
public class BaseDisposableFragment extends FragmentImpl {
}
