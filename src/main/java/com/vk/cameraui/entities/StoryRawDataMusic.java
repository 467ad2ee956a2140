package com.vk.cameraui.entities;

import java.io.File;

/** The music of a rendered story: the track's file and the part of it that plays. */
public class StoryRawDataMusic {
    private int startMs;
    private int finishMs;
    private File file;

    public int getStartMs() {
        return startMs;
    }

    public void setStartMs(int startMs) {
        this.startMs = startMs;
    }

    public int getFinishMs() {
        return finishMs;
    }

    public void setFinishMs(int finishMs) {
        this.finishMs = finishMs;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
