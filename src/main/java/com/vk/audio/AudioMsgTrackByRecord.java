package com.vk.audio;

/** A voice message as the voice player plays it: its file, length in seconds, waveform and progress. */
public class AudioMsgTrackByRecord {
    private final int id;
    private final int peerId;
    private final int ownerId;
    private final int duration;
    private final String filePath;
    private final byte[] waveform;
    private float progress;

    public AudioMsgTrackByRecord(int id, int peerId, int ownerId, int duration, String filePath, byte[] waveform) {
        this.id = id;
        this.peerId = peerId;
        this.ownerId = ownerId;
        this.duration = duration;
        this.filePath = filePath;
        this.waveform = waveform;
    }

    public int getId() {
        return id;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getDuration() {
        return duration;
    }

    public byte[] getWaveform() {
        return waveform;
    }

    public String getFilePath() {
        return filePath;
    }

    /** Before upload the message has no web link; its file stands for it. */
    public String getLink() {
        return filePath;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
