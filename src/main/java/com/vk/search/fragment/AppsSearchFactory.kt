package com.vk.search.fragment

object AppsSearchFactory : () -> AppsSearchFragment {
    override operator fun invoke(): AppsSearchFragment {
        // Each call returns a new fragment, built by its Builder in mini-app mode.
        return AppsSearchFragment.Builder().createFragment() as AppsSearchFragment
    }
}
