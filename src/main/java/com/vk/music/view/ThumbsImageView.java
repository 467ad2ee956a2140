/*
 * Loads a music cover into a VKImageView from the URL of a single thumb. setThumbs keeps only the
 * list's first thumb and uses null for a null or empty list. setThumb turns a null thumb into a
 * null URL.
 */
package com.vk.music.view;

import android.content.Context;
import android.util.AttributeSet;
import com.vk.dto.music.Thumb;
import com.vk.imageloader.view.VKImageView;
import java.util.List;

/** A music cover: the first of the thumbs given. */
public class ThumbsImageView extends VKImageView {
    public ThumbsImageView(Context context) {
        super(context);
    }

    public ThumbsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumb(Thumb thumb) {
        loadUrl(thumb == null ? null : thumb.getUrl());
    }

    public void setThumbs(List<Thumb> thumbs) {
        setThumb(thumbs == null || thumbs.isEmpty() ? null : thumbs.get(0));
    }
}
