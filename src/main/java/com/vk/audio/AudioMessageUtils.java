package com.vk.audio;

import com.vk.core.util.AppContextHolder;

import java.io.File;

public final class AudioMessageUtils {
    /** Where the voice message of owner and id is kept, with the extension of its url. */
    public static String makeFilePath(int ownerId, int id, String url) {
        String name = url == null ? "" : new File(url).getName();
        int dot = name.lastIndexOf('.');
        File dir = new File(AppContextHolder.context.getCacheDir(), "audio_messages");
        dir.mkdirs();
        return new File(dir, ownerId + "_" + id + (dot < 0 ? "" : name.substring(dot))).getPath();
    }
}
