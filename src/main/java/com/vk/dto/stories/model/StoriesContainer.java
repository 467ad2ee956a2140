package com.vk.dto.stories.model;

import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.dto.narratives.Narrative;

import java.util.ArrayList;

/** The stories of one owner, in viewing order. */
public class StoriesContainer {
    private final StoryOwner owner;
    private final ArrayList<StoryEntry> storyEntries;
    private boolean archived;
    private boolean ads;
    private Narrative narrative;

    public StoriesContainer(StoryOwner owner, ArrayList<StoryEntry> storyEntries) {
        this.owner = owner;
        this.storyEntries = storyEntries;
    }

    public StoryOwner getOwner() {
        return owner;
    }

    public int getOwnerId() {
        return owner.getOwnerId();
    }

    public ArrayList<StoryEntry> getStoryEntries() {
        return storyEntries;
    }

    public StoryEntry getFirstEntry() {
        return storyEntries.isEmpty() ? null : storyEntries.get(0);
    }

    public String getContainerId() {
        return String.valueOf(getOwnerId());
    }

    public String getUniqueId() {
        return getContainerId();
    }

    public long getStableId() {
        return getOwnerId();
    }

    /** Found by one of its story ids rather than by its owner (archive days). */
    public boolean isLookupByStoryId() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    /** An ad container mixed into a list. */
    public boolean isAds() {
        return ads;
    }

    public void setAds(boolean ads) {
        this.ads = ads;
    }

    /** The narrative these stories make up, null for plain stories. */
    public Narrative getNarrative() {
        return narrative;
    }

    public void setNarrative(Narrative narrative) {
        this.narrative = narrative;
    }

    public boolean isActive() {
        return !storyEntries.isEmpty();
    }

    public boolean isOwn() {
        return VKAccountManager.isCurrentUser(getOwnerId());
    }

    /** Muted owners stay out of the strip. */
    public boolean isShown() {
        return !owner.isMuted;
    }

    public boolean isVisible() {
        return isActive();
    }

    public boolean isPlayable() {
        return isActive();
    }

    public boolean isViewed() {
        for (StoryEntry e : storyEntries) {
            if (!e.seen) {
                return false;
            }
        }
        return true;
    }

    public boolean isUnseen() {
        return !isViewed();
    }
}
