/*
 * Video catalog for a community; its Args hand the group id, source and start point, along with
 * this class, to the shared owner-catalog builder.
 */
package com.vk.profile.ui.g;

import com.dalsaza.lite.fragments.videos.VideoOwnerCatalogFragment;

public final class CommunityVideoCatalogFragment extends VideoOwnerCatalogFragment {

    public static final class Args
            extends VideoOwnerCatalogFragment.Builder {

        public Args(int groupId, String source, String startFrom) {
            super(CommunityVideoCatalogFragment.class, groupId, source, startFrom);
        }

    }
}
