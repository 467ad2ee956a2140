package com.vk.cameraui.entities;

import android.graphics.Bitmap;
import android.net.Uri;

import com.vk.attachpicker.stickers.CameraVideoViewSticker;
import com.vk.attachpicker.stickers.ISticker;
import com.vk.attachpicker.stickers.StickersState;
import com.vk.attachpicker.stickers.StoryPhotoSticker;
import com.vk.stories.clickable.stickers.k.StoryBoxGifSticker;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

/** A story in the editor: its photo, its background and the stickers put on it. */
public class StoryRawEntry {
    /** The picked or taken photo; its bitmap once loaded. */
    public static class Photo {
        public final Uri uri;
        public Bitmap imageBitmap;

        public Photo(Uri uri) {
            this.uri = uri;
        }
    }

    /** A picture or video file behind the story, with its size; a video makes the story a video. */
    public static class Background {
        public final File file;
        public final int width;
        public final int height;
        public final boolean video;

        public Background(File file, int width, int height, boolean video) {
            this.file = file;
            this.width = width;
            this.height = height;
            this.video = video;
        }
    }

    public Photo photo;
    /** The background as rendered for the story's size, kept once rendered. */
    public Bitmap backgroundBitmap;
    private Background background;
    private final List<ISticker> stickers = new ArrayList<>();
    private final StickersState stickersState = new StickersState(stickers);
    private boolean locked;
    private boolean restored;

    /** A locked story takes no more stickers. */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public List<ISticker> getStickers() {
        return stickers;
    }

    public boolean isPhotoStickerAdded() {
        for (ISticker sticker : stickers) {
            if (sticker instanceof StoryPhotoSticker) {
                return true;
            }
        }
        return false;
    }

    /** Data brought back from a saved draft: its stickers are already there. */
    public boolean isRestored() {
        return restored;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    /** Keeps the rendered background. */
    public void setBackground(Bitmap bitmap) {
        backgroundBitmap = bitmap;
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    /** A GIF sticker moves, so the story is rendered as a video. */
    public boolean hasAnimatedLayers() {
        for (ISticker sticker : stickers) {
            if (sticker instanceof StoryBoxGifSticker) {
                return true;
            }
        }
        return false;
    }

    /** A story over a video background is a video story. */
    public boolean isVideo() {
        return background != null && background.video;
    }

    /** A video background or a camera clip sticker. */
    public boolean hasVideoLayers() {
        if (isVideo()) {
            return true;
        }
        for (ISticker sticker : stickers) {
            if (sticker instanceof CameraVideoViewSticker) {
                return true;
            }
        }
        return false;
    }

    public StickersState getStickersState() {
        return stickersState;
    }
}
