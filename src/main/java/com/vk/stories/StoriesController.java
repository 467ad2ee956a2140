package com.vk.stories;

import base.core.util.notifications.NotificationCenter;
import android.content.Context;

import base.helpers.events.RxBus;
import com.vk.api.base.ApiCallback;
import com.vk.api.stories.StoriesGet;
import com.vk.api.stories.StoriesGetById;
import com.vk.dto.stories.model.GetStoriesResponse;
import com.vk.dto.stories.model.StoriesContainer;
import com.vk.dto.stories.model.StoryEntry;

import java.util.ArrayList;

/** Stories state shared by the screens: events tagged with an id go out on the app's bus. */
public final class StoriesController {
    private static final EventBus EVENT_BUS = new EventBus();
    private static final NotificationCenter NOTIFICATION_CENTER = new NotificationCenter();
    private static volatile ArrayList<StoriesContainer> cachedStories;

    /** Where a list of stories is shown. */
    public enum SourceType { LIST, DISCOVER, PLACE_STORY_LIST, SEARCH_STORY_LIST }

    /** A story changed in place (liked, seen, edited). */
    public static final class StoryUpdate {
        public final StoryEntry entry;

        public StoryUpdate(StoryEntry entry) {
            this.entry = entry;
        }
    }

    /** A finished upload: the new story and the id of the local entry it replaces. */
    public static final class UploadResult {
        public final StoryEntry story;
        public final int localId;

        public UploadResult(StoryEntry story, int localId) {
            this.story = story;
            this.localId = localId;
        }

        /** The story's owner id without the community sign. */
        public int ownerId() {
            return Math.abs(story.ownerId);
        }

        public StoryEntry storyEntry() {
            return story;
        }

        public int storyId() {
            return story.id;
        }
    }

    private StoriesController() {
    }

    /** Sticker animations go through the native RLottie renderer only when asked for (forceSized). */
    public static boolean useSizedLottieAnimations() {
        return false;
    }

    /** Story events by id: 107 upload started, 102 upload done, 108 story deleted, 116 like changed. */
    public static NotificationCenter getNotificationCenter() {
        return NOTIFICATION_CENTER;
    }

    /** The feed's last stories list, null before the first load. */
    public static ArrayList<StoriesContainer> getCachedStories() {
        return cachedStories;
    }

    public static void updateCachedStories(GetStoriesResponse response) {
        cachedStories = response.containers;
    }

    /** Loads the story again from the server. */
    public static void refreshStory(StoryEntry entry, Context context, ApiCallback<? super GetStoriesResponse> callback) {
        new StoriesGetById(entry.ownerId + "_" + entry.id).withCallback(callback).withContext(context).execute();
    }

    /** Loads the owner's stories again, to compare with the count shown. */
    public static void refreshStoryCount(int ownerId, int sourceId, int sourceOwnerId, int count, Context context,
            ApiCallback<? super GetStoriesResponse> callback) {
        new StoriesGet(ownerId, false, null).withCallback(callback).withContext(context).execute();
    }

    /** Uploads the rendered story photo as the signed-in user's story: 107 fires with its local entry now, 102 when it is saved. */
    public static void upload(com.vk.cameraui.entities.StoryMediaData media) {
        com.dalsaza.lite.upload.tasks.StoryUploadTask task = new com.dalsaza.lite.upload.tasks.StoryUploadTask(media);
        task.setId(com.dalsaza.lite.upload.Upload.nextId());
        StoryEntry local = new StoryEntry();
        local.local = true;
        local.id = task.getId();
        local.ownerId = com.dalsaza.lite.auth.VKAccountManager.getCurrent().getUid();
        NOTIFICATION_CENTER.fire(107, new UploadResult(local, task.getId()));
        com.dalsaza.lite.upload.Upload.start(task);
    }

    public static EventBus eventBus() {
        return EVENT_BUS;
    }

    public static final class EventBus {
        public void send(int id, Object data) {
            RxBus.instance.post(new Event(id, data));
        }
    }

    public static final class Event {
        public final int id;
        public final Object data;

        Event(int id, Object data) {
            this.id = id;
            this.data = data;
        }
    }

    /** The one-time (bomb) story tip of the editor is shown once per install. */
    public static boolean isOneTimeTipShown() {
        return com.vk.core.preference.Preference.getPrefs("stories").getBoolean("one_time_tip_shown", false);
    }

    public static void setOneTimeTipShown() {
        com.vk.core.preference.Preference.getPrefs("stories").edit().putBoolean("one_time_tip_shown", true).apply();
    }

    /** Shared stories are also kept in the gallery when the user turned that on. */
    public static boolean isSaveToGalleryEnabled() {
        return com.vk.core.preference.Preference.getPrefs("stories").getBoolean("save_to_gallery", false);
    }

    /** Whom the share screen offers first: "recent" dialogs, "last_dialogs" (the dialogs list) or else contact hints. */
    public static String getShareDialogsMode() {
        return com.vk.core.preference.Preference.getPrefs("stories").getString("share_dialogs_mode", "recent");
    }
}
