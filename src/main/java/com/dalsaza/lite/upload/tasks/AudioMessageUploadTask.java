/*
 * Uploads a voice file through the docs API and reads back the saved voice message. The waveform
 * is sent as a Base64 string and decoded back to bytes from the result.
 */
package com.dalsaza.lite.upload.tasks;

import android.util.Base64;

import com.dalsaza.lite.attachments.AudioMessageAttachment;
import com.vk.api.base.ApiRequest;

import org.json.JSONObject;

/** Uploads a recorded voice message with its waveform. */
public class AudioMessageUploadTask extends FileUploadTask<AudioMessageAttachment> {
    private final String waveform;
    private final int ownerId;

    public AudioMessageUploadTask(String path, String waveform, int ownerId) {
        super(path);
        this.waveform = waveform;
        this.ownerId = ownerId;
    }

    /** The waveform as the server takes it. */
    public static String encodeWaveform(byte[] waveform) {
        // NO_WRAP keeps the Base64 string on one line; a null waveform stays null.
        return waveform == null ? null : Base64.encodeToString(waveform, Base64.NO_WRAP);
    }

    @Override
    ApiRequest<JSONObject> uploadServer() {
        return call("docs.getUploadServer").c("type", "audio_message").b("owner_id", ownerId);
    }

    @Override
    AudioMessageAttachment save(String file) throws Exception {
        // getJSONObject throws when the result has no audio_message object, so save fails instead
        // of returning a partial attachment.
        JSONObject m = call("docs.save").c("file", file).c("waveform", waveform).executeSync().getJSONObject("audio_message");
        // Null when the result has no waveform, so decoding is skipped.
        String w = m.optString("waveform", null);
        return new AudioMessageAttachment(null, m.optString("link_mp3"), m.optInt("duration"), w == null ? null : Base64.decode(w, Base64.NO_WRAP),
                m.optString("access_key", null), m.optString("link_ogg"), 0, m.optInt("owner_id"), m.optInt("id"), "ogg");
    }
}
