/*
 * An audio attachment that is still waiting to be uploaded. It uses the wrapped track's id as its
 * upload id. It builds an AudioUploadTask from the track's file path and gives the task that same
 * id, so the task and the attachment can be matched.
 */
package com.dalsaza.lite.attachments;

import androidx.annotation.NonNull;

import com.vk.core.serialize.Serializer;
import com.vk.dto.music.MusicTrack;
import com.dalsaza.lite.upload.UploadTask;
import com.dalsaza.lite.upload.tasks.AudioUploadTask;

public class PendingAudioAttachment extends AudioAttachment implements PendingAttachment {
    public static final Serializer.Creator<PendingAudioAttachment> CREATOR = new Serializer.Creator<PendingAudioAttachment>() {
        @Override
        @NonNull
        public PendingAudioAttachment createFromSerializer(@NonNull Serializer s) {
            return new PendingAudioAttachment(s);
        }

        @Override
        @NonNull
        public PendingAudioAttachment[] newArray(int size) {
            return new PendingAudioAttachment[size];
        }
    };

    public PendingAudioAttachment(MusicTrack track) {
        super(track);
    }

    public PendingAudioAttachment(Serializer s) {
        super(s);
    }

    @Override
    public int getUploadId() {
        // The upload id is the track id, so setUploadId below changes the track itself.
        return this.track.id;
    }

    @Override
    public AudioUploadTask createUploadTask() {
        AudioUploadTask audioUploadTask = new AudioUploadTask(this.track.filePath);
        ((UploadTask) audioUploadTask).setId(this.track.id);
        return audioUploadTask;
    }

    @Override
    public void setUploadId(int id) {
        this.track.id = id;
    }
}
