/*
 * Video catalog for a user profile; its Args hand the user id, source and start point, along with
 * this class, to the shared owner-catalog builder.
 */
package com.vk.profile.ui.g;

import com.dalsaza.lite.fragments.videos.VideoOwnerCatalogFragment;

public final class ProfileVideoCatalogFragment extends VideoOwnerCatalogFragment {

    public static final class Args
            extends VideoOwnerCatalogFragment.Builder {

        public Args(int userId, String source, String startFrom) {
            super(ProfileVideoCatalogFragment.class, userId, source, startFrom);
        }

    }
}
