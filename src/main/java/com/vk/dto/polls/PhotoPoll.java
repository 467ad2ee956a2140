package com.vk.dto.polls;

import android.graphics.Bitmap;

import com.vk.dto.common.Image;
import com.vk.dto.common.ImageSize;

import java.util.List;

/** The background photo of a poll, in its available sizes; the loaded picture and its copy scaled for a sticker. */
public class PhotoPoll extends PollBackground {
    public final List<ImageSize> images;
    private Bitmap bitmap;
    private Bitmap scaledBitmap;

    public PhotoPoll(List<ImageSize> images) {
        this.images = images;
    }

    public Image getImage() {
        return new Image(images);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getScaledBitmap() {
        return scaledBitmap;
    }

    public void setScaledBitmap(Bitmap scaledBitmap) {
        this.scaledBitmap = scaledBitmap;
    }
}
