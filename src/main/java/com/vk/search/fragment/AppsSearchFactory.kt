package com.vk.search.fragment

object AppsSearchFactory : () -> AppsSearchFragment {
    override operator fun invoke(): AppsSearchFragment {
        // Each call returns a new fragment, built without setting the game flag.
        return AppsSearchFragment()
    }
}
