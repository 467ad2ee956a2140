/*
 * Renders a video attachment as a 96 by 72 dp thumbnail with a duration label in its bottom-right
 * corner. buildView creates both views and keeps them in fields. bind fills them from the
 * "thumbUrl" and "duration" entries of a Bundle and does nothing for views not yet built.
 */
package com.vk.sharing.attachment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaza.lite.R;
import com.vk.core.ui.Font;
import com.vk.core.util.Screen;
import com.vk.imageloader.ImageScreenSize;
import com.vk.imageloader.view.VKImageView;
import com.vk.libvideo.VideoUtils;

public final class VideoAttachmentType extends BaseAttachmentType {

    @Nullable private VKImageView thumbView;
    @Nullable private TextView durationView;

    VideoAttachmentType(@Nullable Bundle data) {
        super(data);
    }

    @Override
    public void bind(@NonNull Bundle data) {
        if (thumbView != null) {
            String thumbUrl = data.getString("thumbUrl");
            // A missing url becomes a null Uri rather than a parse of null; the image loads at the
            // small screen size.
            thumbView.loadImage(thumbUrl != null ? Uri.parse(thumbUrl) : null, ImageScreenSize.SMALL);
        }
        if (durationView != null) {
            // getInt gives 0 for a missing key, so a missing or zero duration leaves the label
            // empty, while any positive value is formatted by VideoUtils.formatDuration.
            int duration = data.getInt("duration");
            durationView.setText(duration > 0 ? VideoUtils.formatDuration(duration) : "");
        }
    }

    @NonNull
    @Override
    public View buildView(@NonNull Context context, @NonNull ViewGroup parent) {
        FrameLayout layout = new FrameLayout(context);
        FrameLayout imageLayout = new FrameLayout(context);

        thumbView = new VKImageView(context);
        thumbView.setPlaceholderImage(R.drawable.share_video_placeholder);
        imageLayout.addView(thumbView, new FrameLayout.LayoutParams(Screen.dp(96), Screen.dp(72)));

        durationView = new TextView(context);
        durationView.setTypeface(Font.Companion.getRegular());
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        durationView.setTextColor(Color.WHITE);
        durationView.setIncludeFontPadding(false);
        int padding = Screen.dp(4);
        durationView.setPadding(padding, padding, padding, padding);
        durationView.setBackgroundResource(R.drawable.bg_black_corners_2);
        // -2 is WRAP_CONTENT, and imageLayout wraps the thumbnail, so BOTTOM|RIGHT gravity pins
        // the label to the thumbnail's corner rather than to the outer layout.
        imageLayout.addView(durationView, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.RIGHT));

        layout.addView(imageLayout, new FrameLayout.LayoutParams(-2, -2));
        return layout;
    }
}
