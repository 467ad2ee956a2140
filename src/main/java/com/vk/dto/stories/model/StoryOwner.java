/*
 * Describes the author of a container: a user profile, a community, a promoted name, or a profile
 * owning stories posted for someone else. It derives the kind, signed id, name and avatar from
 * whichever of these fields is set.
 */
package com.vk.dto.stories.model;

import com.vk.dto.group.Group;
import com.vk.dto.user.UserProfile;

/** Whose stories a container holds: a user or a community. */
public class StoryOwner {
    public enum OwnerType { User, Owner, Community, Promo }

    /** A promoted owner shown under its own name. */
    public static final class PromoInfo {
        private final String name;

        public PromoInfo(String name) {
            this.name = name;
        }

        public String name() {
            return name;
        }
    }

    public UserProfile userProfile;
    /** The profile that owns stories posted for someone else (OwnerType.Owner). */
    public UserProfile ownerProfile;
    public Group group;
    public PromoInfo promoInfo;
    public boolean isMuted;

    public StoryOwner(UserProfile profile) {
        userProfile = profile;
    }

    public StoryOwner(Group group) {
        this.group = group;
    }

    /**
     * Checks in a fixed order with promo first, so an owner with both promoInfo and group counts
     * as Promo.
     */
    public OwnerType ownerType() {
        return promoInfo != null ? OwnerType.Promo : group != null ? OwnerType.Community
                : ownerProfile != null ? OwnerType.Owner : OwnerType.User;
    }

    public boolean isCurrentUser() {
        return com.dalsaza.lite.auth.VKAccountManager.isCurrentUser(getOwnerId());
    }

    public String getAuthorName() {
        return group != null ? group.name : userProfile != null ? userProfile.fullName : promoInfo != null ? promoInfo.name() : null;
    }

    public String getAuthorAvatarUrl() {
        return group != null ? group.photo : userProfile != null ? userProfile.photo : null;
    }

    public int getOwnerId() {
        // Communities get negative ids, so group 42 gives -42, matching the map keys
        // GetStoriesResponse builds. With nothing set the id is 0.
        return group != null ? -group.id : userProfile != null ? userProfile.uid : ownerProfile != null ? ownerProfile.uid : 0;
    }
}
