package com.vk.navigation;

/** Something that can start an activity for a result: an activity or a fragment. */
public interface ActivityLauncher {
}
