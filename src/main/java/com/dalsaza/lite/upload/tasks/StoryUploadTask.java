package com.dalsaza.lite.upload.tasks;

import android.net.Uri;

import com.vk.api.base.ApiRequest;
import com.vk.cameraui.entities.StoryMediaData;
import com.vk.core.util.ThreadUtils;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.stories.StoriesController;

import org.json.JSONObject;

/**
 * Uploads a rendered story photo as a story of the signed-in user; once saved, notification 102
 * (upload done) carries the new story on the main thread. Its result is the story's address.
 */
public class StoryUploadTask extends FileUploadTask<Uri> {
    public StoryUploadTask(StoryMediaData media) {
        super(media.getFile().getPath());
    }

    @Override
    ApiRequest<JSONObject> uploadServer() {
        return call("stories.getPhotoUploadServer");
    }

    @Override
    Uri save(String file) throws Exception {
        JSONObject story = call("stories.save").c("file", file).executeSync().getJSONArray("items").getJSONObject(0);
        StoriesController.UploadResult result = new StoriesController.UploadResult(StoryEntry.parse(story), getId());
        ThreadUtils.post(() -> StoriesController.getNotificationCenter().fire(102, result));
        return Uri.parse(story.getString("url"));
    }
}
