/*
 * Uploads a music file through the audio API and wraps the track parsed from the audio.save result
 * in an AudioAttachment.
 */
package com.dalsaza.lite.upload.tasks;

import com.dalsaza.lite.attachments.AudioAttachment;
import com.vk.api.base.ApiRequest;
import com.vk.dto.music.MusicTrack;

import org.json.JSONObject;

/** Uploads a music file to the user's audio. */
public class AudioUploadTask extends FileUploadTask<AudioAttachment> {
    public AudioUploadTask(String path) {
        super(path);
    }

    @Override
    ApiRequest<JSONObject> uploadServer() {
        return call("audio.getUploadServer");
    }

    @Override
    AudioAttachment save(String file) throws Exception {
        // Errors from the request or from parsing propagate out of save, which declares Exception.
        return new AudioAttachment(MusicTrack.W.parse(call("audio.save").c("file", file).executeSync()));
    }
}
