/*
 * Renders a photo attachment as a 96 by 72 dp thumbnail with a placeholder image; buildView
 * creates the image view, and bind loads the "thumbUrl" value from a Bundle into it.
 */
package com.vk.sharing.attachment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaza.lite.R;
import com.vk.core.util.Screen;
import com.vk.imageloader.view.VKImageView;

public final class PhotoAttachmentType extends BaseAttachmentType {

    @Nullable
    private VKImageView thumbView;

    PhotoAttachmentType(@Nullable Bundle data) {
        super(data);
    }

    @Override
    public void bind(@NonNull Bundle data) {
        // thumbView is set only by buildView, so a bind that comes earlier does nothing.
        if (thumbView != null) {
            thumbView.loadUrl(data.getString("thumbUrl"));
        }
    }

    @NonNull
    @Override
    public View buildView(@NonNull Context context, @NonNull ViewGroup parent) {
        FrameLayout view = new FrameLayout(context);
        thumbView = new VKImageView(context);
        thumbView.setPlaceholderImage(R.drawable.share_thumb_placeholder);
        view.addView(thumbView, new FrameLayout.LayoutParams(Screen.dp(96), Screen.dp(72)));
        return view;
    }
}
