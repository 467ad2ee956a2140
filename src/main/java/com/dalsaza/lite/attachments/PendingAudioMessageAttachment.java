/*
 * A voice-message attachment waiting to be uploaded. It keeps a local file path in url, lazily
 * builds a playable AudioMsgTrackByRecord from its own fields, and passes play, recorder and
 * progress calls to that track or to VoiceIntents. For upload it builds an AudioMessageUploadTask
 * from url, the encoded waveform and the current account uid, tagged with its own id. setUploadId
 * changes the id and then rebuilds url.
 */
package com.dalsaza.lite.attachments;

import androidx.annotation.NonNull;

import core.util.io.files.FileUtils;

import com.vk.audio.AudioMessageUtils;
import com.vk.audio.AudioMsgTrackByRecord;
import com.vk.audio.VoiceIntents;
import com.vk.core.serialize.Serializer;
import com.dalsaza.lite.auth.VKAccountManager;
import com.dalsaza.lite.upload.UploadTask;
import com.dalsaza.lite.upload.tasks.AudioMessageUploadTask;

public class PendingAudioMessageAttachment extends AudioMessageAttachment implements PendingAttachment {
    public static final Serializer.Creator<PendingAudioMessageAttachment> CREATOR = new Serializer.Creator<PendingAudioMessageAttachment>() {
        @Override
        @NonNull
        public PendingAudioMessageAttachment createFromSerializer(@NonNull Serializer s) {
            return new PendingAudioMessageAttachment(s);
        }

        @Override
        @NonNull
        public PendingAudioMessageAttachment[] newArray(int size) {
            return new PendingAudioMessageAttachment[size];
        }
    };
    private AudioMsgTrackByRecord record;

    public PendingAudioMessageAttachment(AudioMsgTrackByRecord track) {
        super(null, track.getLink(), track.getDuration(), track.getWaveform(), "", track.getLink(), 0, track.getOwnerId(), track.getId(), "ogg");
        this.record = track;
        // Replaces the url set by the super call, which was the track link, with the track's local
        // file path, so later file checks and uploads use the local file.
        this.url = track.getFilePath();
    }

    public PendingAudioMessageAttachment(String dst, String packed, int wf, int duration, int nowPosition, String prefix, int nowRecording, byte[] accessKey) {
        super(null, null, nowRecording, accessKey, dst, packed, wf, duration, nowPosition, prefix);
        this.url = AudioMessageUtils.makeFilePath(duration, nowPosition, packed);
    }

    @NonNull
    public AudioMsgTrackByRecord getTrack() {
        if (this.record == null) {
            // Built once from the current fields and cached; a missing waveform becomes an empty
            // array so the track always has one.
            this.record = new AudioMsgTrackByRecord(this.id, 0, this.ownerId, getDuration(), this.url, getWaveform() != null ? getWaveform() : new byte[0]);
        }
        return this.record;
    }

    protected boolean hasLocalFile() {
        return FileUtils.isLocalPath(this.url);
    }

    public void openRecorder() {
        VoiceIntents.openRecorder();
    }

    public void playTrack() {
        VoiceIntents.play(getTrack(), "play from pending audio");
    }

    public boolean isPlayable() {
        // Needs both a local-path url and a file that still exists at that path.
        return hasLocalFile() && FileUtils.fileExists(this.url);
    }

    public void closeRecorder() {
        VoiceIntents.closeRecorder();
    }

    @Override
    public int getUploadId() {
        return this.id;
    }

    @Override
    public AudioMessageUploadTask createUploadTask() {
        // Uses the current account's uid and this.id, so the task id matches getUploadId.
        AudioMessageUploadTask audioMessageUploadTask = new AudioMessageUploadTask(this.url, AudioMessageUploadTask.encodeWaveform(getWaveform()), VKAccountManager.getCurrent().getUid());
        ((UploadTask) audioMessageUploadTask).setId(this.id);
        return audioMessageUploadTask;
    }

    public void setProgress(Float value) {
        getTrack().setProgress(value.floatValue());
    }

    @Override
    public void setUploadId(int id) {
        this.id = id;
        // url is rebuilt after id changes, because the new path is derived from ownerId, the new
        // id and the old url.
        this.url = AudioMessageUtils.makeFilePath(this.ownerId, this.id, this.url);
    }

    public PendingAudioMessageAttachment(Serializer s) {
        super(s);
    }
}
