package com.vk.profile.e;

import com.vk.log.L;

/** Profile statistics: which section of which owner's profile was opened. */
public class ProfileSectionTracker {
    public static void trackSectionOpen(int ownerId, String section) {
        L.d("profile_section_open", ownerId, section);
    }
}
